/*
 * Holds the server ip and port as text. Unlike the other beans, these fields start as null.
 */
package com.cydatra.bean;

/**
 * 服务器地址（ip、端口）。
 */
public class SystemInfo {
	String serverIp;
	String serverPort;

	public String getServerIp() {
		return serverIp;
	}
	public String getServerPort() {
		return serverPort;
	}
}
