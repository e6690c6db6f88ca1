/*
 * Checks that Order.loadFromProperties reads the order id and resolves a relative INPUT_PATH
 * against the given folder. Order is created through an empty anonymous subclass.
 */
package com.briviza.dtdtoolbox.commons.configuration;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

public class OrderTest {

	@Test
	public void relativeInputPathIsResolvedAgainstFolder() {
		Properties properties = new Properties();
		properties.setProperty("TMP_ORDER_ID", "ORD-1");
		properties.setProperty("INPUT_PATH", "xml");
		Order order = new Order() {
		};
		File folder = new File("orders");
		order.loadFromProperties(properties, folder);
		assertEquals("ORD-1", order.getTmpOrderId());
		assertEquals(new File(folder, "xml").getPath(), order.getInputPath());

		// The same order is reloaded with an absolute path, which is expected back as written, not
		// joined to "orders".
		properties.setProperty("INPUT_PATH", "/data/xml");
		order.loadFromProperties(properties, folder);
		assertEquals("/data/xml", order.getInputPath());
	}
}
