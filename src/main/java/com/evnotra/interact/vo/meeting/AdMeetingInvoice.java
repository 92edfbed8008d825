/*
 * Serializable bean of the invoice details entered with a sign-up: title, content, tax id code,
 * receiver name, phone and address, plus two int codes and a remark. Accessors store and return
 * values as given, with no check that the fields a given type needs are filled.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;

/**
 * Invoice details of a sign-up (type 1 plain, 0 special; invoiceType is the ticket's keyId).
 */
public class AdMeetingInvoice implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String invoiceTaxIdCode;
    private String acceptName;
    private String invoiceTelphone;
    private String acceptAddress;
    /**
     * Primitive int, so an unset type reads as 0, which by the class comment means special, not
     * plain.
     */
    private int type;
    private String remark;
    /**
     * Holds the keyId of the chosen ticket rule, an int like AdMeetingOnlinePayRule.keyId; it
     * reads as 0 when never set.
     */
    private int invoiceType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInvoiceTaxIdCode() {
        return invoiceTaxIdCode;
    }

    public void setInvoiceTaxIdCode(String invoiceTaxIdCode) {
        this.invoiceTaxIdCode = invoiceTaxIdCode;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getInvoiceTelphone() {
        return invoiceTelphone;
    }

    public void setInvoiceTelphone(String invoiceTelphone) {
        this.invoiceTelphone = invoiceTelphone;
    }

    public String getAcceptAddress() {
        return acceptAddress;
    }

    public void setAcceptAddress(String acceptAddress) {
        this.acceptAddress = acceptAddress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
}
