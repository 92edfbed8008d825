package com.evnotra.interact.vo.pay;

/**
 * Reply of a new Alipay order: tradeToken holds the order string.
 */
public class AlipayResponseResultVO {

    private String tradeToken;

    public String getTradeToken() {
        return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }
}
