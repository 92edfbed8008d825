/*
 * Serializable option of an exam question: a shown number, a hidden number, whether the option is
 * chosen, and the text entered for a blank. It holds plain fields only, with no checks on their
 * values.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;

/**
 * 试题选项
 */
public class ExamQuestionItemRespVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String no;
    private int hiddenNo;
    /**
     * Defaults to false, so a new option starts unchosen.
     */
    private boolean selected;
    private String blankAnswerStr;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getHiddenNo() {
        return hiddenNo;
    }

    public void setHiddenNo(int hiddenNo) {
        this.hiddenNo = hiddenNo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBlankAnswerStr() {
        return blankAnswerStr;
    }

    public void setBlankAnswerStr(String blankAnswerStr) {
        this.blankAnswerStr = blankAnswerStr;
    }
}
