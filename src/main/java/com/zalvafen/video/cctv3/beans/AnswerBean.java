/*
 * Holds one question with its list of answers and three int settings (type, optionType,
 * maxRecord). Each answer carries its id, text, picture, chosen answer, question id and the number
 * of times it was picked. The getters hand back the stored objects themselves, so the caller and
 * the bean share the same list.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.List;

public class AnswerBean {
	private String question;

	/**
	 * The field name is spelled anwserList, and the getter and setter match that spelling. The
	 * list itself is stored, not a copy, so edits made through the reference that was set show up
	 * in getAnwserList.
	 */
	private List<Answer> anwserList;

	private int type;
	
	private int optionType;
	
	private int maxRecord;
	
	public int getMaxRecord() {
		return maxRecord;
	}

	public void setMaxRecord(int maxRecord) {
		this.maxRecord = maxRecord;
	}

	public int getOptionType() {
		return optionType;
	}

	public void setOptionType(int optionType) {
		this.optionType = optionType;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public List<Answer> getAnwserList() {
		return anwserList;
	}

	public void setAnwserList(List<Answer> anwserList) {
		this.anwserList = anwserList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Answer is an inner class, not a static one, so code can only construct it through an
	 * AnswerBean instance, as in bean.new Answer().
	 */
	public class Answer {
		private int id;

		private String content;

		private String answerPic;
		
		private String answer;

		private int questionID;
		
		private int selectCount;

		/**    问题选择答案*/
		public String getAnswer() {
			return answer;
		}
		/**    问题选择答案*/
		public void setAnswer(String answer) {
			this.answer = answer;
		}
		/**    答案*/
		public int getId() {
			return id;
		}
		/**    答案*/
		public void setId(int id) {
			this.id = id;
		}
		/**    答案内容*/
		public String getContent() {
			return content;
		}
		/**    答案内容*/
		public void setContent(String content) {
			this.content = content;
		}
		/**    答案图片*/
		public String getAnswerPic() {
			return answerPic;
		}
		/**    答案图片*/
		public void setAnswerPic(String answerPic) {
			this.answerPic = answerPic;
		}
		/**    问题id*/
		public int getQuestionID() {
			return questionID;
		}
		/**    问题id*/
		public void setQuestionID(int questionID) {
			this.questionID = questionID;
		}
		/**    被选择次数*/
		public int getSelectCount() {
			return selectCount;
		}
		/**    被选择次数*/
		public void setSelectCount(int selectCount) {
			this.selectCount = selectCount;
		}
		
	}

}
