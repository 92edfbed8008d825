/*
 * Serializable practice question: a type code, a number, a blank count, answer strings, an answer
 * match code and its options. Both lists start empty rather than null. The setters replace a list
 * whole, so whatever a caller passes, null included, is what the getter returns afterwards.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 练习试题
 */
public class PracticeExamRespDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    // 1单选 2多选 3判断 4填空 5问答 6组合
    private int type;
    private String no;
    /**
     * Count of blanks for a fill-in question; nothing here ties it to the size of the answer list.
     */
    private int fillBlankNum;
    private List<String> answer = new ArrayList<>();
    private int answerMatchType;
    private List<ExamQuestionItemRespVO> examQuestionItemRespList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getFillBlankNum() {
        return fillBlankNum;
    }

    public void setFillBlankNum(int fillBlankNum) {
        this.fillBlankNum = fillBlankNum;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public int getAnswerMatchType() {
        return answerMatchType;
    }

    public void setAnswerMatchType(int answerMatchType) {
        this.answerMatchType = answerMatchType;
    }

    public List<ExamQuestionItemRespVO> getExamQuestionItemRespList() {
        return examQuestionItemRespList;
    }

    public void setExamQuestionItemRespList(List<ExamQuestionItemRespVO> examQuestionItemRespList) {
        this.examQuestionItemRespList = examQuestionItemRespList;
    }
}
