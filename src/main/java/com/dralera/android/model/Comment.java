/*
 * Data model for one comment or answer, filled from JSON by Gson. Fields marked @Expose take their
 * values from the @SerializedName keys. problemContent, pCommentsTotal and position carry no
 * annotation and are set only through setters. Several getters normalize raw values for display:
 * empty text becomes "", empty counts become "0", an empty atContent becomes a single space,
 * timestamps are formatted, and subject codes become labels. The raw time and subject stay
 * available through getRawTime and getRawKemu.
 */
package com.dralera.android.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dralera.android.Subjects;
import com.dralera.android.util.SessionInfo;

import java.io.Serializable;

public class Comment implements Serializable {
    /**
     * Java serialization accepts previously written instances only while this value matches, so it
     * should change only when the serialized form is meant to break.
     */
    private static final long serialVersionUID = 8213820886173947539L;

    @Expose
    @SerializedName("question_id")
    private String questionId;

    /**
     * 评论id
     */
    @Expose
    @SerializedName("comment_id")
    private String commentId;

    /**
     * 评论的答案id
     */
    @Expose
    @SerializedName("solution_id")
    private String solutionId;

    /**
     * 对回复的回复
     */
    @Expose
    @SerializedName("at_usercode")
    private String atUserCode;
    @Expose
    @SerializedName("at_username")
    private String atUserName;

    /**
     * 评论者的id
     */
    @Expose
    @SerializedName("usercode")
    private String userCode;

    @Expose
    @SerializedName("avatar_url")
    private String headIcon;// 用户头像
    @Expose
    @SerializedName("username")
    private String userName;// 用户名
    @Expose
    @SerializedName("timestamp")
    private String time;// 评论时间

    /**
     * 评论内容
     */
    @Expose
    @SerializedName("content")
    private String content;

    /**
     * 对回复的回复
     */
    @Expose
    @SerializedName("at_content")
    private String atContent;

    /**
     * Not annotated, so JSON never sets it. It is filled only through setProblemContent.
     */
    private String problemContent;

    @Expose
    @SerializedName("img_url")
    private String imgUrl;// 帖子配图
    @Expose
    @SerializedName("favour")
    private String zan = "0";// 赞的数目
    @Expose
    @SerializedName("vote")
    private boolean zanflag;// 是否点赞
    @Expose
    @SerializedName("comments_total")
    private String sCommentsTotal;// 答案评论数
    @Expose
    @SerializedName("solutions_total")
    private String solutionsTotal;// 讨论的答案数
    /**
     * Not annotated, so it is set only locally. getPCommentsTotal reports "0" while it is null or
     * empty.
     */
    private String pCommentsTotal;// 主帖评论数
    @Expose
    @SerializedName("kemu")
    private String kemu;

    /**
     * 在视图中的位置
     */
    private int position;

    /**
     * 问题id
     */
    @Expose
    @SerializedName("problem_id")
    private String problemId;

    /**
     * position has no JSON key. It is kept only through setPosition.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getSolutionId() {
        return solutionId;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getUserName() {
        // A null or empty name is returned as "", so callers never get null here.
        return getString(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /* 显示timestamp不能直接显示，需要转化 */
    public String getRawTime() {
        return time;
    }

    public String getTime() {
        // Formats on every call rather than caching, so a change through setTime shows up
        // immediately.
        return SessionInfo.formatTime(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return getString(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Maps both null and "" to "", and leaves any other text untouched.
     */
    private String getString(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }


    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    @Override
    public String toString() {
        // Joins name, content and formatted time with ':'. For example, user "amy", content "hi"
        // and time "t" give "amy:hi:t".
        return getUserName() + ":" + getContent() + ":" + getTime();
    }

    public boolean isEmpty() {
        // The two ':' separators already make two characters, so this is true only when name,
        // content and formatted time together add no characters at all.
        return (toString().length() < 3) ? true : false;
    }


    public String getPCommentsTotal() {
        // Counts stay strings. Null or empty becomes "0", so the display never shows a blank
        // count.
        return TextUtils.isEmpty(pCommentsTotal) ? "0" : pCommentsTotal;
    }

    public void setPCommentsTotal(String pCommentsTotal) {
        this.pCommentsTotal = pCommentsTotal;
    }

    public String getSCommentsTotal() {
        return TextUtils.isEmpty(sCommentsTotal) ? "0" : sCommentsTotal;
    }

    public void setSCommentsTotal(String sCommentsTotal) {
        this.sCommentsTotal = sCommentsTotal;
    }

    public boolean isZan() {
        return zanflag;
    }

    public void setZanflag(boolean zanflag) {
        this.zanflag = zanflag;
    }

    public String getAtUserCode() {
        return atUserCode;
    }

    public void setAtUserCode(String atUserCode) {
        this.atUserCode = atUserCode;
    }

    public String getAtUserName() {
        return atUserName;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }

    public String getKemu() {
        // Returns the label for the stored subject code. getRawKemu returns the code itself.
        return Subjects.getSubjectLabel(kemu);
    }

    public String getRawKemu() {
        return kemu;
    }

    public void setKemu(String kemu) {
        this.kemu = kemu;
    }

    public String getSolutionsTotal() {
        return TextUtils.isEmpty(solutionsTotal) ? "0" : solutionsTotal;
    }

    public void setSolutionsTotal(String solutionsTotal) {
        this.solutionsTotal = solutionsTotal;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public String getProblemContent() {
        return problemContent;
    }

    public void setProblemContent(String problemContent) {
        this.problemContent = problemContent;
    }

    public String getAtContent() {
        // Falls back to a single space rather than "", unlike getContent.
        return TextUtils.isEmpty(atContent) ? " " : atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }


}
