/*
 * Owns one TCP socket to the server and the length-prefixed framing on it. connect opens the
 * socket, writes the handler's login frame and reads one reply frame; the handler's verdict on
 * that reply sets connected. sendMsg and receiveMsg then exchange frames, and both refuse to run
 * while connected is false. Each frame begins with a header of SZ_HEADER bytes whose first two
 * bytes give the whole frame length, header included. A read or parse failure in connect or
 * receiveMsg, or a write failure in connect, closes the socket, which also clears connected.
 */
package com.zalvafen.mp.client.connection;

import com.zalvafen.mp.biz.handler.client.MPClientBizHandler_1_0;
import com.zalvafen.mp.protocal.MPBaseProMessage;
import com.zalvafen.mp.protocal.MPProtocalConstants;
import com.zalvafen.mp.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/***
 * Tcp长连接创建、消息发送、接收消息管理类
 */
public class MPApi {

	// 普通IO的读锁
	private Object readLock = new Object();

	/**
	 * Kept apart from readLock so one thread can write keep-alives or replies while another is
	 * blocked reading.
	 */
	private Object writeLock = new Object();

	private String host;

	private int port;

	private Socket socket;

	// 连接状态
	private boolean connected;

	// 数据读取超时时间
	private int soTimeout = 6 * 60 * 1000;

	// 相关消息处理接口
	private MPClientBizHandler_1_0 mpBizHandler_1_0 = null;

	public MPApi() {
	};

	/**
	 * Wraps a socket that is already open and marks it connected without any login exchange.
	 */
	public MPApi(Socket socket) {
		this.socket = socket;
		connected = true;
	}

	/**
	 * 创建TCP连接，并回收相关资源
	 * 
	 * @return 是否连接成功
	 * @throws java.io.IOException
	 */
	public synchronized boolean connect() throws IOException {
		// Drops any earlier socket, but only while still marked connected.
		disconnect();

		// 创建连接
		socket = new Socket();
		// A read that sees no data for 360000 ms throws SocketTimeoutException; the connect
		// attempt itself gives up after 10000 ms.
		socket.setSoTimeout(soTimeout);
		socket.connect(new InetSocketAddress(host, port), 10000);

		// 发送握手协议
		MPBaseProMessage loginMessage = this.mpBizHandler_1_0
				.getLoginMessage();
		try {
			// The handler must be set before connect; if it yields a null frame, the failure is
			// caught here, the socket closed and an IOException thrown.
			this.writeBytes(loginMessage.toBytes());
		} catch (Exception e) {
			this.close();
			throw new IOException(e.getMessage());
		}

		// 接收握手协议应答
		byte[] preBytes = new byte[MPBaseProMessage.SZ_HEADER];
		byte[] totalBytes = null;
		try {
			this.readBytes(preBytes, 0, MPBaseProMessage.SZ_HEADER);
			// The first two header bytes give the frame length; a length equal to SZ_HEADER means
			// an empty body, and the next read asks for zero bytes.
			int cmdLen = ByteUtil.byte2short(preBytes, 0);

			// A length shorter than the header cannot describe a whole frame, so the stream is
			// dropped.
			if (cmdLen < MPBaseProMessage.SZ_HEADER) {
				// 关闭Socket
				this.close();
				throw new IOException("read stream error,cmdLen=" + cmdLen
						+ ",close connection");
			}
			totalBytes = new byte[cmdLen];
			// The header is copied in front of the body so the parser receives the whole frame.
			System.arraycopy(preBytes, 0, totalBytes, 0, MPBaseProMessage.SZ_HEADER);

			readBytes(totalBytes, MPBaseProMessage.SZ_HEADER, cmdLen - MPBaseProMessage.SZ_HEADER);
		} catch (IOException e) {
			// 关闭Socket
			this.close();
			throw e;
		}

		try {
			MPBaseProMessage baseMsg = MPProtocalConstants
					.fromBytesWithPacketLength(totalBytes);
			// 调用业务处理方法
			this.connected = this.mpBizHandler_1_0.handleLoginResp(baseMsg);
			// A refused login closes the socket too, as disconnect skips it while not connected.
			if (!connected) {
				this.close();
			}
		} catch (Exception e) {
			this.close();
			throw new IOException("connect error:" + e.getMessage());
		}

		// False means the server refused the login and the socket is already closed.
		return connected;
	}

	/** 断开TCP连接 */
	public synchronized void disconnect() {
		if (connected) {
			this.close();
		}
	}

	/**
	 * 发送请求消息
	 * 
	 * @param baseMsg
	 * @throws IOException
	 */
	public void sendMsg(MPBaseProMessage baseMsg) throws IOException {
		// A null message is ignored without error.
		if (baseMsg != null) {
			if (!this.connected) {
				throw new IOException("socket has not established");
			}
			try {
				// 调用业务处理方法
				this.writeBytes(baseMsg.toBytes());
			} catch (Exception e) {
				e.printStackTrace();
				// A write failure here leaves the socket open and connected set; MPSession.send
				// closes it on this exception.
				throw new IOException(e.getMessage());
			}
		}
	}

	/***
	 * 接收并处理异步消息
	 * 
	 * @return
	 */
	public MPBaseProMessage receiveMsg() throws IOException {
		MPBaseProMessage baseMsg = null;
		if (!this.connected) {
			throw new IOException("socket has not established");
		}

		// 接收返回消息
		byte[] preBytes = new byte[MPBaseProMessage.SZ_HEADER];
		byte[] totalBytes = null;
		try {

			this.readBytes(preBytes, 0, MPBaseProMessage.SZ_HEADER);

			// Same framing as the login reply in connect: the header gives the total length, and
			// the rest of the frame is read after it.
			int cmdLen = ByteUtil.byte2short(preBytes, 0);

			if (cmdLen < MPBaseProMessage.SZ_HEADER) {
				// 关闭Socket
				this.close();
				throw new IOException(Thread.currentThread().getName()
						+ " read stream error,cmdLen=" + cmdLen
						+ ",close connection");
			}
			totalBytes = new byte[cmdLen];
			System.arraycopy(preBytes, 0, totalBytes, 0, MPBaseProMessage.SZ_HEADER);

			readBytes(totalBytes, MPBaseProMessage.SZ_HEADER, cmdLen - MPBaseProMessage.SZ_HEADER);
		} catch (IOException e) {
			// 关闭Socket
			this.close();
			throw e;
		}

		try {
			// A frame that cannot be parsed closes the connection, so the stream is never read
			// again from a position out of step with the frames.
			baseMsg = MPProtocalConstants
					.fromBytesWithPacketLength(totalBytes);

		} catch (Exception e) {
			e.printStackTrace();
			this.close();
			throw new IOException("build SMGPBaseMessage error:"
					+ e.getMessage());
		}

		return baseMsg;
	}

	/**
	 * 从流中读取流
	 * 
	 * @param buf
	 * @param offset
	 * @param len
	 * @throws IOException
	 */
	private void readBytes(byte[] buf, int offset, int len) throws IOException {

		// Loops because one read may return fewer bytes than asked for. End of stream before len
		// bytes throws, so a frame cut short is never parsed.
		if (this.socket.isClosed()) {
			throw new IOException("Socket is closed");
		}

		InputStream in = this.socket.getInputStream();
		// The lock covers one readBytes call, not a whole frame: the header and the body are read
		// under separate holds.
		synchronized (readLock) {
			int count;
			while (len > 0) {
				count = in.read(buf, offset, len);
				if (count <= -1) {
					throw new IOException("stream closed, " + len + " bytes of the frame missing");
				}
				offset += count;
				len -= count;
			}
		}
	}

	/** 写批量写入流 */
	private void writeBytes(byte[] bytes) throws IOException {
		// isClosed reports only a local close; a socket the peer has dropped still passes this
		// check.
		if (this.socket.isClosed()) {
			throw new IOException("Socket is closed");
		}
		synchronized (writeLock) {
			OutputStream out = this.socket.getOutputStream();
			// The whole frame is written and flushed under the lock, so frames written from
			// different threads never mix.
			out.write(bytes);
			out.flush();
		}
	}

	/** 关闭连接，并回收相关资源 */
	public void close() {
		// Errors on close are ignored; connected is cleared only if socket.close returns, so
		// calling this before any socket exists leaves the flag as it was.
		try {
			this.socket.close();
			connected = false;
		} catch (Exception e) {

		}
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Changes the flag without touching the socket.
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	public int getSoTimeout() {
		return soTimeout;
	}

	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	@Override
	public String toString() {
		// Shows only host and port.
		StringBuffer buffer = new StringBuffer();
		buffer.append("SMGPApi:[").append("host=").append(this.host).append(",")
				.append("port=").append(this.port).append(",").append("]");
		return buffer.toString();
	}

	public MPClientBizHandler_1_0 getMpBizHandler_1_0() {
		return mpBizHandler_1_0;
	}

	public void setMpBizHandler_1_0(MPClientBizHandler_1_0 mpBizHandler_1_0) {
		this.mpBizHandler_1_0 = mpBizHandler_1_0;
	}

}
