/*
 * Serializable page of simulated-exam questions: results holds the page's question entries,
 * pageNum its page number, and currentPosition where a sub-question sits within the page for the
 * view layer. results starts empty rather than null, and no field is checked against another, so
 * currentPosition is not bounded by the size of results.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模拟试题题目列表
 */
public class SimulateExercisePaperVO implements Serializable {
    /**
     * 每页的习题列表
     */
    private ArrayList<SimulateExerciseDetailVO> results = new ArrayList<>();

    /**
     * 页码
     */
    private int pageNum;

    /***********************************
     * 以下代码是view层服务
     ***********************************/

    /**
     * 当前某个子题在某页中所处的位置
     */
    private int currentPosition;
    public ArrayList<SimulateExerciseDetailVO> getResults() {
        return results;
    }

    public void setResults(ArrayList<SimulateExerciseDetailVO> results) {
        this.results = results;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
