/*
 * Swing window that shows one introspection result at a time. setResult is called directly, or
 * through valueChanged when a tree node is selected. It labels the window with the result's name
 * and picks a display method from the payload's runtime type: Throwable, MBeanInfo or
 * MBeanConstructorInfo[]. Each display method clears and refills its own tables, then updatePanel
 * swaps its view into the centre slot, tracked by lastPanel, and shows the window. The close
 * button only hides the frame, so the next result shows it again.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class JMXPropertyViewer extends javax.swing.JFrame 
	implements ActionListener, TreeSelectionListener {

	private JTable exceptionTable;
	/**
	 * Component now in the CENTER slot; updatePanel removes it by this reference, so it must
	 * always match what was actually added.
	 */
	private Container lastPanel;
	private javax.swing.JLabel className;
	private javax.swing.JTabbedPane standardMBeanPanel;
	private javax.swing.JTable constructorsTable, operationsTable, attributesTable;
	/**
	 * Column titles; the row arrays are sized from these lengths, so the constructors and
	 * operations tables fill one cell per row and the attributes table fills four.
	 */
	private String[] constructorsTitles = {JMXResources.getString("constructorTitles")},
		operationsTitles = {JMXResources.getString("operations")},
		attributesTitles = {JMXResources.getString("attributeName"),
				     JMXResources.getString("attributeType"), 
				     JMXResources.getString("attributeIsReadable"), 
				     JMXResources.getString("attributeIsWriteable")};
	private javax.swing.JLabel description;
	private JScrollPane dynamicMBeanPanel;
	private JTable dynamicConstructorsTable;
	private String[] dynamicConstructorsTitles = {
		JMXResources.getString("dynamicConstructors")};
	private JScrollPane exceptionPanel;
	private String[] exceptionTitles = {
		JMXResources.getString("exceptionException"),
		JMXResources.getString("exceptionMessage")};
	
	public JMXPropertyViewer() {
	        super(JMXResources.getString("title"));
	        getContentPane().setLayout(new BorderLayout());
		
		className = new javax.swing.JLabel("", javax.swing.JLabel.CENTER);
		getContentPane().add(className, BorderLayout.NORTH);

		standardMBeanPanel = new javax.swing.JTabbedPane();
		// A no-argument JTable creates a DefaultTableModel, which makes the casts below valid; the
		// three tables share one tabbed view with the description label.
		standardMBeanPanel.add(JMXResources.getString("standardConstructors"),
				new JScrollPane(constructorsTable = new JTable()));
		((DefaultTableModel) constructorsTable.getModel()).setColumnIdentifiers(
				constructorsTitles);

		standardMBeanPanel.add(JMXResources.getString("standardOperations"),
				new JScrollPane(operationsTable = new JTable()));
		((DefaultTableModel) operationsTable.getModel()).setColumnIdentifiers(
				operationsTitles);

		standardMBeanPanel.add(JMXResources.getString("standardAttributes"),
				new JScrollPane(attributesTable = new JTable()));
		((DefaultTableModel) attributesTable.getModel()).setColumnIdentifiers(
				attributesTitles);

		standardMBeanPanel.add(JMXResources.getString("standardDescription"),
				description = new javax.swing.JLabel("", 
					javax.swing.JLabel.CENTER));

		// The dynamic and standard views are built here but stay off screen until updatePanel
		// swaps one of them in.
		dynamicMBeanPanel = new JScrollPane(dynamicConstructorsTable = new JTable());
		((DefaultTableModel) dynamicConstructorsTable.getModel()).
				setColumnIdentifiers(dynamicConstructorsTitles);

		exceptionTable = new JTable();
		((DefaultTableModel) exceptionTable.getModel()).setColumnIdentifiers(
				exceptionTitles);
		exceptionPanel = new JScrollPane(exceptionTable);
		
		// The exception view is the first centre component, and lastPanel is set along with it so
		// the first swap removes the right component.
		getContentPane().add(lastPanel = exceptionPanel, BorderLayout.CENTER);
		
		javax.swing.JButton fermer = new javax.swing.JButton(
				JMXResources.getString("close"));
		getContentPane().add(fermer, BorderLayout.SOUTH);
		fermer.addActionListener(this);
		
                pack();
		// The fixed size replaces the one pack computed.
		setSize(480, 180);
        }

	/**
	 * Matches the button by its localized label, the same text it was created with.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof javax.swing.JButton) {
			if (((javax.swing.JButton) e.getSource()).getText().equals(
					JMXResources.getString("close"))) {
				// Hiding keeps the frame; updatePanel calls setVisible(true) on the next result.
				setVisible(false);
			}
		}
	}

        private void displayDynamicMBean(JMXResult result) {
                Object[] row;
                MBeanConstructorInfo[] constructors = (MBeanConstructorInfo[]) result.getResult();
                MBeanParameterInfo[] signature;

                emptyTable(dynamicConstructorsTable);

                // One array is reused for every row; addRow copies its cells into a new row, so
                // overwriting the array on the next pass leaves earlier rows intact.
                row = new Object[dynamicConstructorsTitles.length];
                for(int i = 0; i < constructors.length; i++) {
                        signature = constructors[i].getSignature();
                        String signatureText = "";
                        for(int j = 0; j < signature.length; j++) {
				signatureText += signature[j].getType() + " ";
			}
                        // Each parameter type is followed by a space, so a constructor Foo whose
                        // parameter types are int and long shows as "Foo( int long  )", and one
                        // with no parameters shows as "Foo(  )".
                        row[0] = constructors[i].getName() + "( " + signatureText + " )";
                        ((DefaultTableModel) dynamicConstructorsTable.getModel()).addRow(row);
                }
		
               	updatePanel(dynamicMBeanPanel);
        }
	
	private void displayStandardMBean(JMXResult result) {
		MBeanInfo mbi = (MBeanInfo) result.getResult();
		description.setText(mbi.getDescription());
		
		emptyTable(constructorsTable);

		// Operations reuse this one-cell array after the constructors loop.
		Object[] row = new Object[constructorsTitles.length];

		MBeanConstructorInfo[] constructors = mbi.getConstructors();
		MBeanParameterInfo[] signature;

                for(int i = 0; i < constructors.length; i++) {
                        signature = constructors[i].getSignature();
                        String signatureText = "";
                        for(int j = 0; j < signature.length; j++) {
				signatureText += signature[j].getType() + " ";
			}
                        row[0] = constructors[i].getName() + "( " + signatureText + " )";
                        ((DefaultTableModel) constructorsTable.getModel()).addRow(row);
                }

                // display operations information
		emptyTable(operationsTable);

                MBeanOperationInfo[] operations = mbi.getOperations();
		
                for(int i = 0; i < operations.length; i++) {
                        signature = operations[i].getSignature();
                        String signatureText = "";
                        for(int j = 0; j < signature.length; j++) {
				signatureText += signature[j].getType() + " ";
			}
                        // Operations show the return type, the name and the same spaced signature,
                        // e.g. "void reset(  )".
                        row[0] = operations[i].getReturnType() + " " + operations[i].getName() 
				+ "( " + signatureText + " )";
                        ((DefaultTableModel) operationsTable.getModel()).addRow(row);
                }

		// An empty operation list shows one placeholder row instead of a blank table; constructors
		// get no such row.
		if (operations.length == 0) {
			row[0] = JMXResources.getString("noOperations");
			((DefaultTableModel) operationsTable.getModel()).addRow(row);
		}

                // display attributes information
		emptyTable(attributesTable);
		
                // A fresh four-cell array; if the attributes loop does not run, only cell 0 of the
                // placeholder row is filled and the other cells stay null.
                row = new Object[attributesTitles.length];
                MBeanAttributeInfo[] attributes = mbi.getAttributes();
                for(int i = 0; i < attributes.length; i++) {
                        row[0] = attributes[i].getName();
                        row[1] = attributes[i].getType();
                        row[2] = new Boolean(attributes[i].isReadable());
                        row[3] = new Boolean(attributes[i].isWritable());
                        ((DefaultTableModel) attributesTable.getModel()).addRow(row);
                }

		if (attributes.length == 0) {
			row[0] = JMXResources.getString("noAttributes");
                        ((DefaultTableModel) attributesTable.getModel()).addRow(row);
		}

		updatePanel(standardMBeanPanel);
	}

	private void displayThrowable(JMXResult result) {
		Object[] row;

		emptyTable(exceptionTable);
		
		// Column 0 gets the exception's Class and column 1 its message, which may be null.
		row = new Object[3];

		row[0] = result.getResult().getClass(); /* exception */
		row[1] = ((Throwable) result.getResult()).getMessage();

		((DefaultTableModel) exceptionTable.getModel()).addRow(row);
		updatePanel(exceptionPanel);
	}
	
	private void emptyTable(JTable table) {
		DefaultTableModel model;

		model = (DefaultTableModel) table.getModel();
		// Removes the first row again and again until none remain.
		while (model.getRowCount() > 0) {
			model.removeRow(0);
		}	
	}
	
	public void setResult(JMXResult result) {
		// The label updates even when the payload matches no branch below.
		className.setText(result.toString());

		// Branches are tested in this order; a payload of any other type, including null, is only
		// printed and the current view stays.
		if (result.getResult() instanceof Throwable) {
			displayThrowable(result);
		} else if (result.getResult() instanceof MBeanInfo) {
			displayStandardMBean(result);
		} else if (result.getResult() instanceof MBeanConstructorInfo[]) {
			displayDynamicMBean(result);
		} else {
			System.out.println("Internal error 1 - unexpected introspection result : "
				+ result.getResult());
		}
	}

	private void updatePanel(Container c) {
        	// Invalidate before the swap and validate after it, so the frame lays out the new
        	// centre component before repainting.
        	invalidate();
		if (lastPanel != c) {
			getContentPane().remove(lastPanel);
			getContentPane().add(lastPanel = c, BorderLayout.CENTER);
		}
        	validate();
		repaint();
		// A visible frame is brought forward; a hidden one, as after close, is shown again.
		if (isVisible()) {
			this.toFront();
		} else {
			setVisible(true);
		}
	}
		
	public void valueChanged(TreeSelectionEvent tse) {
		// Assumes the tree holds DefaultMutableTreeNode objects whose user objects are JMXResult.
		DefaultMutableTreeNode selectedNode = 
			(DefaultMutableTreeNode) tse.getPath().getLastPathComponent();

		try {
				// Any Throwable is swallowed, so selecting a node whose user object is not a
				// JMXResult changes nothing.
				setResult((JMXResult) selectedNode.getUserObject());
		} catch (Throwable x) {};
	}
}
