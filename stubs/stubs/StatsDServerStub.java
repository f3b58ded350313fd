/*
 * Returns each datagram's raw text; a real StatsD server parses and aggregates metrics instead.
 */
package stubs;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * Stand-in for the StatsD server: a UDP listener on the loopback address, port 8125.
 */
public class StatsDServerStub implements AutoCloseable {
	private final DatagramSocket socket;

	public StatsDServerStub() throws SocketException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8125));
	}

	/** The next packet's text, or null when none comes within the time given. */
	public String next(int millis) throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
		socket.setSoTimeout(millis);
		try {
			socket.receive(packet);
		} catch (java.net.SocketTimeoutException e) {
			return null;
		}
		return new String(packet.getData(), 0, packet.getLength(), "UTF-8");
	}

	@Override
	public void close() {
		socket.close();
	}
}
