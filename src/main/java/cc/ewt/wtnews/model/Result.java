package cc.ewt.wtnews.model;

import cc.ewt.wtnews.APIContent;

/**
 * 服务器返回的结果：状态、提示信息和数据(JSON文本)
 */
public class Result {

	private String status;
	private String message;
	private String data;

	public boolean isSuccess() {
		return APIContent.SUCCESS.equals(status);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
