/*
 * Holds one transaction record as a mutable bean with a no-argument constructor and a getter and
 * setter per field, so a mapper can fill it by setters and a serializer read it by getters. The
 * SMS controller returns lists of it from its transaction lookup. Dates are kept as strings and
 * counts or states as plain ints, so no field is parsed or range-checked here.
 */
package com.velverio.api.dto;

public class UserTransaction {
    /**
     * Int fields start at 0, so a record built without setting them cannot be told apart from one
     * whose value really is 0.
     */
    private int id;
    /**
     * Kept as raw text; no date format is enforced, so whatever string the source gives is passed
     * through.
     */
    private String dateline;
    private String insertdateline;
    private String mid;
    private String transactionid;
    private String errorcode;
    private String statecode;
    private String user;
    private String barcode;
    private String brand;
    private String bottleinfo;
    private int weight;
    private int diam;
    private String bors;
    /**
     * recognitionstatus, rebateordonate, transactiondone and isbreak are plain ints, so nothing
     * here limits their range to any set of values.
     */
    private int recognitionstatus;
    private int rebateordonate;
    private String payplatform;
    /**
     * bottlevalue and totalvalue are separate ints with no link kept between them; setting one
     * never updates the other.
     */
    private int bottlevalue;
    private int storage;
    private String charityname;
    private String charityid;
    private int totalvalue;
    private String octreceipt;
    private String octdevice;
    private int transactiondone;
    private int isbreak;

    // Getters and Setters
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getDateline() { return dateline; }
    public void setDateline(String dateline) { this.dateline = dateline; }

    public String getInsertdateline() { return insertdateline; }
    public void setInsertdateline(String insertdateline) { this.insertdateline = insertdateline; }

    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }

    /**
     * Getter names give the serialized keys all in lower case, for example transactionid and
     * isbreak, matching the field names.
     */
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

    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }

    public int getDiam() { return diam; }
    public void setDiam(int diam) { this.diam = diam; }

    public String getBors() { return bors; }
    public void setBors(String bors) { this.bors = bors; }

    public int getRecognitionstatus() { return recognitionstatus; }
    public void setRecognitionstatus(int recognitionstatus) { this.recognitionstatus = recognitionstatus; }

    public int getRebateordonate() { return rebateordonate; }
    public void setRebateordonate(int rebateordonate) { this.rebateordonate = rebateordonate; }

    public String getPayplatform() { return payplatform; }
    public void setPayplatform(String payplatform) { this.payplatform = payplatform; }

    public int getBottlevalue() { return bottlevalue; }
    public void setBottlevalue(int bottlevalue) { this.bottlevalue = bottlevalue; }

    public int getStorage() { return storage; }
    public void setStorage(int storage) { this.storage = storage; }

    public String getCharityname() { return charityname; }
    public void setCharityname(String charityname) { this.charityname = charityname; }

    public String getCharityid() { return charityid; }
    public void setCharityid(String charityid) { this.charityid = charityid; }

    public int getTotalvalue() { return totalvalue; }
    public void setTotalvalue(int totalvalue) { this.totalvalue = totalvalue; }

    public String getOctreceipt() { return octreceipt; }
    public void setOctreceipt(String octreceipt) { this.octreceipt = octreceipt; }

    public String getOctdevice() { return octdevice; }
    public void setOctdevice(String octdevice) { this.octdevice = octdevice; }

    public int getTransactiondone() { return transactiondone; }
    public void setTransactiondone(int transactiondone) { this.transactiondone = transactiondone; }

    /**
     * Named getIsbreak rather than isIsbreak and typed int, so serializers see a numeric property
     * isbreak, not a boolean.
     */
    public int getIsbreak() { return isbreak; }
    public void setIsbreak(int isbreak) { this.isbreak = isbreak; }
}
