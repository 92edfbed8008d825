/*
 * Extends the practice-exam question DTO with sub-question data and works out, from its option
 * items, whether the question was answered and whether the answer matches the key. Kind is read
 * from getType() or subType: 1 to 3 are scored by selected items, 4 by per-blank text, 5 by one
 * text answer, and 6 gets a compound number. isCorrect runs only after haveAnswered, and both read
 * items through the overridden getter, which first fills an empty list for kinds 4 and 5.
 */
package com.evnotra.interact.vo.train;

import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 模拟试题内容
 */
public class SimulateExerciseDetailVO extends PracticeExamRespDTO {
    /**
     * Checked beside getType() in every branch; if either matches a code that branch is taken, and
     * earlier branches win when the two disagree.
     */
    private int subType;
    private long ctId;
    private String ctImageUrl;
    private String ctName;
    /**
     * 大题与子题的顺序号
     */
    private String subNo = "";
    /**
     * 综合题大题的序号
     * subNo  表示1-a,1-b,1-(1)等
     */
    private String compoundNo = "";

    /**
     * 多选题，选中的答案的择的标识
     */
    private List<String> answerSymbol = new ArrayList<>();

    /**
     * 是否答过题
     *
     * @return
     */
    public boolean haveAnswered() {
        boolean haveAnswered = false;

        // Choice kinds count as answered once any item is selected; an empty item list leaves the
        // result false.
        if (getType() == 1 || getType() == 2 || getType() == 3
                || getSubType() == 1 || getSubType() == 2 || getSubType() == 3) {
            for (ExamQuestionItemRespVO answerExamItem : getExamQuestionItemRespList()) {
                if (answerExamItem.isSelected()) {
                    haveAnswered = true;
                    break;
                }
            }
        } else if (getType() == 4 || getSubType() == 4) {  //填空题的做答情况稍微特别，它有子题是填空
            // Fill-blank starts as answered and is cleared by the first item whose blank text is
            // empty, or when there are fewer items than blanks.
            haveAnswered = true;
            for (ExamQuestionItemRespVO answerExamItem : getExamQuestionItemRespList()) {
                if (StringUtils.isEmpty(answerExamItem.getBlankAnswerStr())) {
                    haveAnswered = false;
                    break;
                }
            }
            if (getFillBlankNum() > getExamQuestionItemRespList().size()) {
                haveAnswered = false;
            }
        } else if (getType() == 5 || getSubType() == 5) {
            // Only the first item is read; the overridden getter adds one item when the list is
            // empty, so index 0 exists here.
            if (!StringUtils.isEmpty(getExamQuestionItemRespList().get(0).getBlankAnswerStr()))
                haveAnswered = true;
        }
        return haveAnswered;
    }

    /**
     * 是否答对
     *
     * @return
     */
    public boolean isCorrect() {
        boolean correct = false;
        if (haveAnswered()) {

            // Kind 5 has no key comparison: any answered text counts as correct.
            if (getType() == 5 || getSubType() == 5) {
                if (haveAnswered()) {
                    correct = true;
                }
            } else if (getType() == 1 || getType() == 2 || getType() == 3 || getSubType() == 1 || getSubType() == 2 || getSubType() == 3) {
                // Scored as a bit sum: each selected item adds its hiddenNo and the total must
                // equal the integer in answer[0]. E.g. items with hiddenNo 1, 2, 4, 8 and key "5"
                // are correct only when exactly the first and third are selected (1+4).
                int userAnswer = 0;
                for (ExamQuestionItemRespVO answerExamItem : getExamQuestionItemRespList()) {
                    if (answerExamItem.isSelected()) {
                        userAnswer += answerExamItem.getHiddenNo();
                    }
                }

                int realAnswer = 0;
                // A missing or non-numeric key is printed and leaves realAnswer at 0.
                try {
                    realAnswer += Integer.valueOf(getAnswer().get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                correct = (userAnswer == realAnswer);

            } else if (getType() == 4 || getSubType() == 4) {   //填空题的做答情况稍微特别，它有子题是填空
                // Starts correct and is cleared by a mismatch; each key entry may list
                // alternatives separated by ';' or the full-width '；'.
                correct = true;
                // Match type 2 ignores order: each blank consumes one remaining key group
                // containing its text, and the question is correct only when no group is left.
                // E.g. keys "a;A" and "b" with blanks "b","a" remove both groups.
                if (getAnswerMatchType() == 2) {
                    List<List<String>> answerList = new ArrayList<>();
                    List<String> tempAnswer;
                    for (int i = 0; i < getFillBlankNum(); i++) {
                        // A failing key entry is printed and skipped, so it adds no group and
                        // cannot make the answer wrong.
                        try {
                            tempAnswer = Arrays.asList(getAnswer().get(i).replace("；", ";").split(";"));
                            answerList.add(tempAnswer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (int i = 0; i < getFillBlankNum(); i++) {
                        for (List<String> item : answerList) {
                            if (item.contains(getExamQuestionItemRespList().get(i).getBlankAnswerStr())) {
                                // Breaking right after the removal stops the for-each loop from
                                // stepping over the changed list, and lets each blank consume at
                                // most one group.
                                answerList.remove(item);
                                break;
                            }
                        }
                    }

                    if (answerList.size() > 0) correct = false;
                } else {
                    // Other match types compare in order: blank i must equal one alternative in
                    // key i; the first miss ends the check, while an index error is printed and
                    // passes that blank.
                    for (int i = 0; i < getFillBlankNum(); i++) {
                        try {
                            List<String> answerList = Arrays.asList(getAnswer().get(i).replace("；", ";").split(";"));
                            if (!answerList.contains(getExamQuestionItemRespList().get(i).getBlankAnswerStr())) {
                                correct = false;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                correct = true;
            }
        }
        return correct;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public long getCtId() {
        return ctId;
    }

    public void setCtId(long ctId) {
        this.ctId = ctId;
    }

    public String getCtImageUrl() {
        return ctImageUrl;
    }

    public void setCtImageUrl(String ctImageUrl) {
        this.ctImageUrl = ctImageUrl;
    }

    public String getCtName() {
        return ctName;
    }

    public void setCtName(String ctName) {
        this.ctName = ctName;
    }

    public String getSubNo() {
        return subNo;
    }

    public void setSubNo(String subNo) {
        this.subNo = subNo;
    }

    public String getCompoundNo() {
        // Rebuilt on every call, overwriting any value given to setCompoundNo: kind 6 joins
        // getNo() and subNo with a dash, e.g. "3" and "a" give "3-a"; other kinds return getNo()
        // alone.
        if (getType() == 6) {
            compoundNo = getNo() + "-" + subNo;
        } else {
            compoundNo = getNo();
        }
        return compoundNo;
    }

    public void setCompoundNo(String compoundNo) {
        this.compoundNo = compoundNo;
    }

    @Override
    public List<ExamQuestionItemRespVO> getExamQuestionItemRespList() {
        // When the parent list is empty, fill-blank kinds get one item per blank numbered "1", "2"
        // and so on, and kind 5 gets one unnumbered item, added through the parent getter; other
        // kinds get the empty list unchanged.
        if (!BaseUtil.isEmpty(super.getExamQuestionItemRespList())) {
            return super.getExamQuestionItemRespList();
        } else {
            if (getType() == 4 || getSubType() == 4) {
                ExamQuestionItemRespVO answerItem;
                for (int i = 0; i < getFillBlankNum(); i++) {
                    answerItem = new ExamQuestionItemRespVO();
                    answerItem.setNo(String.valueOf(i + 1));
                    super.getExamQuestionItemRespList().add(answerItem);
                }
            } else if (getType() == 5 || getSubType() == 5) {
                ExamQuestionItemRespVO answerItem = new ExamQuestionItemRespVO();
                super.getExamQuestionItemRespList().add(answerItem);
            }

            return super.getExamQuestionItemRespList();
        }
    }

    /*****************************************
     * 以下代码为View层服务
     *****************************************/

    /**
     * 在模拟试题首页的位置值
     */
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public List<String> getAnswerSymbol() {
        // Built only while the list is empty: for each key value, every item whose hiddenNo shares
        // a bit with it adds its No. E.g. key "6" with hiddenNo 1, 2, 4 on items A, B, C yields B
        // and C; a non-numeric key is printed and skipped.
        if (BaseUtil.isEmpty(answerSymbol)) {
            int value;
            for (String answer : getAnswer()) {
                for (ExamQuestionItemRespVO answerInfo : getExamQuestionItemRespList()) {
                    try {
                        value = answerInfo.getHiddenNo() & Integer.valueOf(answer);
                        if (value > 0) answerSymbol.add(answerInfo.getNo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return answerSymbol;
    }

    public void setAnswerSymbol(List<String> answerSymbol) {
        this.answerSymbol = answerSymbol;
    }
}
