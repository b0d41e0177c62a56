/*
 * Row model for ExpandableRecyclerAdapter holding a fat-analysis entry: display strings for grade,
 * summary, value and details, a position index, and the ImpedanceAnalysisResult it came from. The
 * constructor fixes the item type: the no-argument form makes a header, and the result form uses
 * 1001.
 */
package com.solrorix.fsrank.healthyfatscale.base;

import com.solrorix.fsrank.healthyfatscale.adapter.ExpandableRecyclerAdapter;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;

public class FatDataDetailItem extends ExpandableRecyclerAdapter.ListItem {
    public String grade;
    public String summarise;
    public String data;//数值+单位
    public String dataDetails;//明细
    public int index;
    public ImpedanceAnalysisResult analysisResult;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSummarise() {
        return summarise;
    }

    public void setSummarise(String summarise) {
        this.summarise = summarise;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataDetails() {
        return dataDetails;
    }

    public void setDataDetails(String dataDetails) {
        this.dataDetails = dataDetails;
    }

    public ImpedanceAnalysisResult getAnalysisResult() {
        return analysisResult;
    }

    public void setAnalysisResult(ImpedanceAnalysisResult analysisResult) {
        this.analysisResult = analysisResult;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public FatDataDetailItem() {
        super(ExpandableRecyclerAdapter.TYPE_HEADER);
    }

    /**
     * Passes 1001 as the item type instead of TYPE_HEADER and stores the result; the display
     * strings stay null until they are set.
     */
    public FatDataDetailItem(ImpedanceAnalysisResult result) {
        super(1001);
        analysisResult = result;
    }

    @Override
    public String toString() {
        // grade is left out of this text.
        return "FatDataDetailItem{" +
                "data='" + data + '\'' +
                ", dataDetails='" + dataDetails + '\'' +
                ", index=" + index +
                ", analysisResult=" + analysisResult +
                ", summarise='" + summarise + '\'' +
                '}';
    }
}
