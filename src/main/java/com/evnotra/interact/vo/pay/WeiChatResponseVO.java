package com.evnotra.interact.vo.pay;

/**
 * Reply of a new WeChat order: tradeToken holds the pay parameters as JSON.
 */
public class WeiChatResponseVO {

    private String tradeToken;

    public String getTradeToken() {
        return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }
}
