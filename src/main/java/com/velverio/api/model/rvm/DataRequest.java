/*
 * Jackson fills this bean from a machine's JSON body. Every field is a String, so numbers and
 * flags arrive as text and DataService writes them to user_transaction without conversion, in
 * declaration order, leaving out sign. SignatureUtil.signRequest computes a sign from the whole
 * request, and DataService compares it with the sign field before anything is stored. A field
 * added here is stored only once DataService's INSERT names it.
 */
package com.velverio.api.model.rvm;

/**
 * One record of a recycling transaction that a machine pushes: the columns of user_transaction but
 * id and insertdateline, as the machine sends them, and the sign over them.
 */
public class DataRequest {
    /**
     * Stored as received; no parsing happens on the way in, so only the column type decides
     * whether a malformed value is refused.
     */
    private String dateline;
    private String mid;
    /**
     * Also printed by DataService when a record is refused, to tell which push failed.
     */
    private String transactionid;
    private String errorcode;
    private String statecode;
    private String user;
    private String barcode;
    private String brand;
    private String bottleinfo;
    /**
     * Text rather than a number; no arithmetic is done on it before it is stored.
     */
    private String weight;
    private String diam;
    private String bors;
    private String recognitionstatus;
    private String rebateordonate;
    private String payplatform;
    private String bottlevalue;
    private String storage;
    private String charityname;
    private String charityid;
    /**
     * Kept as text like the other values, so its format is whatever the machine sends.
     */
    private String totalvalue;
    private String octreceipt;
    private String octdevice;
    private String transactiondone;
    private String isbreak;
    /**
     * The only field not written to user_transaction; a record whose sign differs from the
     * computed one, including one with no sign at all, is refused.
     */
    private String sign;

    // Getters and Setters
    public String getDateline() { return dateline; }
    public void setDateline(String dateline) { this.dateline = dateline; }

    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }

    public String getTransactionid() { return transactionid; }
    public void setTransactionid(String transactionid) { this.transactionid = transactionid; }

    public String getErrorcode() { return errorcode; }
    public void setErrorcode(String errorcode) { this.errorcode = errorcode; }

    public String getStatecode() { return statecode; }
    public void setStatecode(String statecode) { this.statecode = statecode; }

    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }

    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }

    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }

    public String getBottleinfo() { return bottleinfo; }
    public void setBottleinfo(String bottleinfo) { this.bottleinfo = bottleinfo; }

    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }

    public String getDiam() { return diam; }
    public void setDiam(String diam) { this.diam = diam; }

    public String getBors() { return bors; }
    public void setBors(String bors) { this.bors = bors; }

    public String getRecognitionstatus() { return recognitionstatus; }
    public void setRecognitionstatus(String recognitionstatus) { this.recognitionstatus = recognitionstatus; }

    public String getRebateordonate() { return rebateordonate; }
    public void setRebateordonate(String rebateordonate) { this.rebateordonate = rebateordonate; }

    public String getPayplatform() { return payplatform; }
    public void setPayplatform(String payplatform) { this.payplatform = payplatform; }

    public String getBottlevalue() { return bottlevalue; }
    public void setBottlevalue(String bottlevalue) { this.bottlevalue = bottlevalue; }

    public String getStorage() { return storage; }
    public void setStorage(String storage) { this.storage = storage; }

    public String getCharityname() { return charityname; }
    public void setCharityname(String charityname) { this.charityname = charityname; }

    public String getCharityid() { return charityid; }
    public void setCharityid(String charityid) { this.charityid = charityid; }

    public String getTotalvalue() { return totalvalue; }
    public void setTotalvalue(String totalvalue) { this.totalvalue = totalvalue; }

    public String getOctreceipt() { return octreceipt; }
    public void setOctreceipt(String octreceipt) { this.octreceipt = octreceipt; }

    public String getOctdevice() { return octdevice; }
    public void setOctdevice(String octdevice) { this.octdevice = octdevice; }

    public String getTransactiondone() { return transactiondone; }
    public void setTransactiondone(String transactiondone) { this.transactiondone = transactiondone; }

    public String getIsbreak() { return isbreak; }
    public void setIsbreak(String isbreak) { this.isbreak = isbreak; }

    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
