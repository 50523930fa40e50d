/*
 * Plain holder of three risk-control interval values and a list of risk levels. Each getter
 * returns its field unchanged, with no defaults or checks applied.
 */
package com.peltenia.video.utils.antifraud;

import java.io.Serializable;
import java.util.List;

public class RiskControlConfigBean implements Serializable {

    private long riskControlInitInterval;
    private long riskControlRequestInterval;
    private long riskControlCallInterval;
    private List<Integer> riskLevels;

    public long getRiskControlCallInterval() {
        return riskControlCallInterval;
    }

    public long getRiskControlInitInterval() {
        return riskControlInitInterval;
    }

    public long getRiskControlRequestInterval() {
        return riskControlRequestInterval;
    }

    public List<Integer> getRiskLevels() {
        return riskLevels;
    }
}
