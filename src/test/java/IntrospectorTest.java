/*
 * Feeds fixture classes to GrinderWrapper.testCompliance and checks what Introspector derives. A
 * standard MBean yields attribute, operation and constructor info built from its MBean interface.
 * A dynamic MBean yields an array of its public constructors. Each broken rule yields a
 * NotCompliantMBeanException whose message names the class and the cause. The helpers flatten
 * signatures and attributes into strings and maps, so comparisons do not depend on reflection's
 * order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The JMX rules that Introspector applies, through GrinderWrapper.testCompliance as both front ends
 * call it.
 */
public class IntrospectorTest {

	/**
	 * Lists each parameter's type name as MetaData gives it, e.g. "[Ljava.lang.String;" for a
	 * String array.
	 */
	private static String[] types(MBeanParameterInfo[] signature) {
		String[] types = new String[signature.length];
		for (int i = 0; i < signature.length; i++) {
			types[i] = signature[i].getType();
		}
		return types;
	}

	/**
	 * Keys each attribute by name to its type and read and write flags, e.g. Count to "int true
	 * true", so a HashMap comparison ignores the order in which accessors were found.
	 */
	private static Map<String, String> attributes(MBeanInfo info) {
		Map<String, String> attributes = new HashMap<String, String>();
		for (MBeanAttributeInfo attribute : info.getAttributes()) {
			attributes.put(attribute.getName(),
				attribute.getType() + " " + attribute.isReadable() + " " + attribute.isWritable());
		}
		return attributes;
	}

	@Test
	public void standardMBeanGivesItsAttributesOperationsAndConstructors() throws Exception {
		MBeanInfo info = (MBeanInfo) GrinderWrapper.testCompliance(fixtures.Counter.class);
		assertEquals("fixtures.Counter", info.getClassName());
		assertTrue(info.getDescription(), info.getDescription().contains("fixtures.CounterMBean"));

		Map<String, String> expected = new HashMap<String, String>();
		// Count has both a read and a write method, so addAccessor fills both slots of its pair;
		// Name and Active fill only the read slot.
		expected.put("Count", "int true true");
		expected.put("Name", "java.lang.String true false");
		expected.put("Active", "boolean true false");
		assertEquals(expected, attributes(info));

		Map<String, String> operations = new HashMap<String, String>();
		for (MBeanOperationInfo operation : info.getOperations()) {
			operations.put(operation.getName(), operation.getReturnType() + Arrays.toString(types(operation.getSignature())));
		}
		Map<String, String> expectedOperations = new HashMap<String, String>();
		expectedOperations.put("reset", "void[]");
		// Methods matching no get, is or set pattern become operations; Arrays.toString of add's
		// signature gives "int[int, [Ljava.lang.String;]".
		expectedOperations.put("add", "int[int, [Ljava.lang.String;]");
		assertEquals(expectedOperations, operations);

		assertEquals(2, info.getConstructors().length);
		assertEquals(0, info.getNotifications().length);
	}

	@Test
	public void interfaceOfTheNearestSuperclassMakesAStandardMBean() throws Exception {
		// No interface is named after SubCounter itself, so findMBeanInterface takes CounterMBean
		// from a superclass, while the class name stays the subclass's.
		MBeanInfo info = (MBeanInfo) GrinderWrapper.testCompliance(fixtures.SubCounter.class);
		assertEquals("fixtures.SubCounter", info.getClassName());
		assertTrue(info.getDescription(), info.getDescription().contains("fixtures.CounterMBean"));
		assertEquals(3, attributes(info).size());
	}

	@Test
	public void dynamicMBeanGivesItsPublicConstructors() throws Exception {
		// A dynamic MBean gets no info from Introspector, so the call returns the constructor
		// array instead; here the one public constructor takes a String.
		MBeanConstructorInfo[] constructors =
			(MBeanConstructorInfo[]) GrinderWrapper.testCompliance(fixtures.DynamicCounter.class);
		assertEquals(1, constructors.length);
		assertEquals("fixtures.DynamicCounter", constructors[0].getName());
		assertArrayEquals(new String[] {"java.lang.String"}, types(constructors[0].getSignature()));
	}

	@Test
	public void eachBrokenRuleIsNotCompliantWithItsCause() throws Exception {
		// The checks run in a fixed order, so an interface fails the interface test before the
		// empty-constructor test. The Mismatch text is the IntrospectionException message from
		// MBeanAttributeInfo, prefixed with the attribute name.
		Object[][] cases = {
			{fixtures.CounterMBean.class, "interface or an abstract class"},
			{java.util.AbstractList.class, "interface or an abstract class"},
			{fixtures.NotCompliant.Hidden.class, "no public constructor"},
			{fixtures.NotCompliant.class, "neither DynamicMBean nor an interface named fixtures.NotCompliantMBean"},
			{fixtures.NotCompliant.Mismatch.class, "attribute Level: type mismatch between read and write methods"},
			{fixtures.NotCompliant.TwoGetters.class, "more than one read method for attribute Flag"},
			{fixtures.NotCompliant.TwoSetters.class, "more than one write method for attribute Size"}};
		for (Object[] c : cases) {
			try {
				GrinderWrapper.testCompliance((Class) c[0]);
				fail(c[0] + " passed");
			} catch (NotCompliantMBeanException e) {
				// Every exception Introspector throws starts with Class.getName, e.g.
				// "fixtures.NotCompliant$Hidden has no public constructor" for the nested class.
				assertTrue(e.getMessage(), e.getMessage().startsWith(((Class) c[0]).getName()));
				assertTrue(e.getMessage(), e.getMessage().contains((String) c[1]));
			}
		}
	}
}
