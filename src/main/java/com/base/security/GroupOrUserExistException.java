/*
 * Checked exception whose message always begins with the exceptionMessage prefix, followed by the
 * given text or the cause's message.
 */
package com.base.security;

/**
 * 人员或组在系统中存在的异常.
 * 
 */
public class GroupOrUserExistException extends Exception {

	private static final long serialVersionUID = 8707759554760822160L;
	public static final String exceptionMessage = "发生借阅异常!\n";

	public GroupOrUserExistException() {
		super(exceptionMessage);
	}

	public GroupOrUserExistException(Throwable e) {
		super(exceptionMessage + e.getMessage());
		// Only the cause's stack trace is copied; the cause itself is not chained, so getCause()
		// stays null.
		super.setStackTrace(e.getStackTrace());
	}

	public GroupOrUserExistException(String message) {
		super(exceptionMessage + message);
	}

}
