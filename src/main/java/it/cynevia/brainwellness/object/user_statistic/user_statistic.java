/*
 * Describes one named statistic whose value is either a number or free text, and converts it to
 * and from a single pipe-separated string. saveData writes name|comment|value and loadData splits
 * that form back, so name and comment must not contain a pipe.
 */
package it.cynevia.brainwellness.object.user_statistic;

import it.cynevia.brainwellness.utility.string_utils;

public class user_statistic extends user_statistics_model {
	private String Name;
	private String Comment;
	private String ValoreStr;
	private double ValoreNum;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public double getValoreNum() {
		return ValoreNum;
	}
	
	/**
	 * ValoreStr wins when it is set; otherwise the number is rendered, so 0.25 gives "0.25".
	 */
	public String getValore() {
		return (ValoreStr == null? ""+ValoreNum: ValoreStr); 
	}

	public void setValoreNum(double valore) {
		ValoreNum = valore;
	}

	public String getValoreStr() {
		return ValoreStr;
	}

	public void setValoreStr(String valore) {
		ValoreStr = valore;
	}
	
	public void Update(double... param) {
		setValoreNum(param[0]);
	}

	@Override
	public String saveData() {
		return getName() + "|" + getComment() + "|" + getValore();
	}

	/**
	 * Returns a new object and leaves the receiver unchanged. "Memoria|nota|0.3" gives ValoreNum
	 * 0.3, while a third field that string_utils.isNumeric rejects, such as "alto", goes to
	 * ValoreStr. Null or empty input yields null.
	 */
	public user_statistics_model loadData(String rawdata) {
		user_statistic tmp = new user_statistic();
		if (rawdata == null || rawdata.length() <= 0) 
			tmp = null;
		else {
			String separated[] = rawdata.split("\\|");
			tmp.setName(separated[0]);
			tmp.setComment(separated[1]);
			if (string_utils.isNumeric(separated[2]))
				tmp.setValoreNum(Double.valueOf(separated[2])); 
			else
				tmp.setValoreStr(separated[2]);
		}
		return tmp;
	}
	
	public String toString() {
		return "User Statistics: N:"+getName() + ", C:"+getComment() + ", V:"+getValore();
	}
	
	public String showData() { 
		return getName() + " = "+getValore();
	}
}
