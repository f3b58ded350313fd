/*
 * Immutable pair of rule id and outcome, turned into one entry of the Results array by
 * MonetizationJsonRequestManager.
 */
package com.nativex.monetization.smartoffers;

/**
 * The outcome of one smart offer rule, as committed to the server.
 */
public class SmartOfferResult {
    private final String ruleId;
    private final boolean result;

    public SmartOfferResult(String ruleId, boolean result) {
        this.ruleId = ruleId;
        this.result = result;
    }

    public String getRuleId() {
        return ruleId;
    }

    public boolean getResult() {
        return result;
    }
}
