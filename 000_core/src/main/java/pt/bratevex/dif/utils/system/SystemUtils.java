package pt.bratevex.dif.utils.system;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts of the machine the program runs on.
 */
public class SystemUtils {

	/**
	 * @return the hardware address of the network interface of the machine's host name, or else of
	 *         its first interface that has one, as "XX-XX-XX-XX-XX-XX"
	 * @throws Exception when no interface has one
	 */
	public static String getServerMacAddress() throws Exception {
		NetworkInterface hostInterface = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
		byte[] address = hostInterface == null ? null : hostInterface.getHardwareAddress();
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
			if (address == null && !networkInterface.isLoopback())
				address = networkInterface.getHardwareAddress();
		if (address == null)
			throw new IllegalStateException("No network interface has a hardware address");
		StringBuilder result = new StringBuilder();
		for (byte part : address)
			result.append(result.length() == 0 ? "" : "-").append(String.format("%02X", part));
		return result.toString();
	}
}
