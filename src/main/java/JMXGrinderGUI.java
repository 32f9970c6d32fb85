/*
 * Loads a classpath typed by the user into a tree of segments, packages and class names, then
 * checks chosen classes for MBean compliance and files each under one of four result tabs. Loading
 * turns the text into file URLs for a URLClassLoader and walks each existing directory or jar.
 * Checking rebuilds a class name from a leaf's tree path, loads it and passes it to
 * GrinderWrapper.testCompliance. The frame is its own listener for buttons, menu items, keys,
 * clicks, window closing and tab changes, and dispatches on component type and label text. A wait
 * dialog is opened and closed around each load and check.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/*****************************************************************************
 *
 * JMXGrinderGUI - creates and manages the main user interface
 *
 ****************************************************************************/
public class JMXGrinderGUI extends JFrame implements ActionListener, KeyListener, WindowListener, MouseListener, ChangeListener
{
    // Static definitions
    private static final String SPACE                   = " ";

    // Class tree
    private JTree               classTree;

    // Result trees
    private JTree               standardMBeanTree, dynamicMBeanTree, noncompliantMBeanTree, unresolvedTree;
    /**
     * Roots of the four result trees. Each checked class is added as a direct child, so a root's
     * child count is that tab's result count as shown by updateStatus. The clear action empties
     * only these roots.
     */
    private DefaultMutableTreeNode standardTreeRoot, dynamicTreeRoot, unresolvedTreeRoot, noncompliantTreeRoot;

    // Class extension
    private static final String CLASS_TAG               = ".class";

    // Temporary variable
    private Vector              classPathSegmentsDone;


    // Icons
    private ImageIcon           standardIcon, dynamicIcon, noncompliantIcon, unresolvedIcon;
    /**
     * Icons for the Load and Check Selected buttons. Like the result icons, they must exist before
     * setupScreen runs, because the buttons are built from these fields.
     */
    private ImageIcon           loadIcon, checkIcon;

    // Classpath
    private JTextField          classPath;

    // JMX Class Loader
    private URLClassLoader      urlClassLoader;

    // Status bar text fields
    private JLabel              standardStatus, dynamicStatus, noncompliantStatus, unresolvedStatus;

    // About box
    private JDialog             aboutBox;

    // Tabbed pane for result
    private JTabbedPane         resultsPane;
    /**
     * Tab indexes follow the order in which setupScreen adds the tabs: standard, dynamic,
     * noncompliant, unresolved. checkClass uses them to bring the tab that got a result to the
     * front, so reordering the addTab calls means changing these values too.
     */
    private static final int    STANDARD_TAB      = 0, DYNAMIC_TAB = 1, NONCOMPLIANT_TAB = 2, UNRESOLVED_TAB = 3;

    // Property viewer
    private JMXPropertyViewer   propertyViewer;

    // Warn once when an interface or abstract class is skipped
    private boolean             warnIfIgnoring      = false;

    // Wait dialog
    private JDialog             waitDialog;
    /**
     * Label inside the wait dialog. It is replaced each time waitMessage builds a new dialog, and
     * only its text changes while that dialog stays open.
     */
    private JLabel              waitMessage;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------
    public JMXGrinderGUI()
    {
        // The window title comes from the same resource lookup used for every label and for the
        // text matching in actionPerformed.
        super(JMXResources.getString("jmx.grinder.name"));
        // All six icons are loaded before setupScreen, because the tabs, leaf renderers and
        // buttons built there read these fields; if they were loaded later, they would still be
        // null when those components are made.
        standardIcon        = new ImageIcon(getResource("resources/standardMBean.gif"));
        dynamicIcon         = new ImageIcon(getResource("resources/dynamicMBean.gif"));
        noncompliantIcon    = new ImageIcon(getResource("resources/noncompliantMBean.gif"));
        unresolvedIcon		= new ImageIcon(getResource("resources/unresolvedMBean.gif"));
        loadIcon   			= new ImageIcon(getResource("resources/load.gif"));
        checkIcon   		= new ImageIcon(getResource("resources/check.gif"));
        setupScreen();
    }
    //-------------------------------------------------------------------------
    // About box
    //-------------------------------------------------------------------------
    private void aboutBox()
    {
        // The dialog is built once and reused, so later calls only recentre and show it. Because
        // it is modal, setVisible blocks here until the Close button's action, routed through
        // actionPerformed, hides it.
        if (aboutBox == null)
        {
            aboutBox    = new JDialog(this, JMXResources.getString("about"), true);
            JPanel p    = new JPanel(new GridLayout(5,1));
            p.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            p.add(new JLabel(JMXResources.getString("jmx.grinder.name") + SPACE + JMXResources.getString("jmx.grinder.version"), JLabel.CENTER));
            p.add(new JLabel(JMXResources.getString("jmx.specification.name") + SPACE + JMXResources.getString("jmx.specification.version"), JLabel.CENTER));
            p.add(new JLabel(JMXResources.getString("copyright1"), JLabel.CENTER));
            p.add(new JLabel(JMXResources.getString("copyright2"), JLabel.CENTER));
            aboutBox.getContentPane().add(p, BorderLayout.CENTER);
            JButton b;
            // The Close button shares the frame as its listener. actionPerformed recognises it
            // only by its label text, so this text must stay equal to the resource compared there.
            aboutBox.getContentPane().add(b = new JButton(JMXResources.getString("close")), BorderLayout.SOUTH);
            b.addActionListener(this);
            aboutBox.pack();
        }
        aboutBox.setLocationRelativeTo(this);
        aboutBox.setVisible(true);
    }
    //-------------------------------------------------------------------------
    // Action handler
    //-------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event)
    {
        // Dispatch compares the source's display text with resource strings rather than using
        // component identity, so any two items or buttons with the same text take the same branch.
        // JMenuItem and JButton are separate AbstractButton subclasses, so one event matches at
        // most one of the two blocks.
        if (event.getSource() instanceof JMenuItem)
        {
            if (((JMenuItem) event.getSource()).getText().equals(JMXResources.getString("printResults")))
            {
                printResults();
            }
            else if (((JMenuItem) event.getSource()).getText().equals(JMXResources.getString("expandClassTree")))
            {
                expandAll(classTree);
            }
            else if (((JMenuItem) event.getSource()).getText().equals(JMXResources.getString("collapseClassTree")))
            {
                collapseAll(classTree);
            }
            else if (((JMenuItem) event.getSource()).getText().equals(JMXResources.getString("clearResults")))
            {
                // Each root is emptied and then its model reloaded. removeAllChildren on a
                // DefaultMutableTreeNode does not notify the model's listeners, so without reload
                // the JTree would keep showing the removed rows.
                standardTreeRoot.removeAllChildren();
                ((DefaultTreeModel) standardMBeanTree.getModel()).reload(standardTreeRoot);
                dynamicTreeRoot.removeAllChildren();
                ((DefaultTreeModel) dynamicMBeanTree.getModel()).reload(dynamicTreeRoot);
                unresolvedTreeRoot.removeAllChildren();
                ((DefaultTreeModel) unresolvedTree.getModel()).reload(unresolvedTreeRoot);
                noncompliantTreeRoot.removeAllChildren();
                ((DefaultTreeModel) noncompliantMBeanTree.getModel()).reload(noncompliantTreeRoot);

                // The counters are set straight to "0" instead of going through updateStatus; with
                // all four roots just emptied, both give the same text. The property viewer is
                // hidden because the tree nodes whose selection fed it have been removed.
                standardStatus.setText("0");
                dynamicStatus.setText(standardStatus.getText());
                noncompliantStatus.setText(standardStatus.getText());
                unresolvedStatus.setText(standardStatus.getText());
                propertyViewer.setVisible(false);
            }
            else if (((JMenuItem) event.getSource()).getText().equals(JMXResources.getString("viewProperties")))
            {
                propertyViewer.setVisible(true);
            }
            else if (((JMenuItem) event.getSource()).getText().equals(JMXResources.getString("about")))
            {
                aboutBox();
            }
            else if (((JMenuItem) event.getSource()).getText().equals(JMXResources.getString("exit")))
            {
                shutDown();
            }
        }
        if (event.getSource() instanceof JButton)
        {
            if (((JButton) event.getSource()).getText().equals(JMXResources.getString("load")))
            {
                // The Load button and Enter in the class path field (keyTyped) both lead to
                // loadClassPath with the field's current text.
                loadClassPath(classPath.getText());
            }
            else if (((JButton) event.getSource()).getText().equals(JMXResources.getString("checkSelected")))
            {
                checkSelectedClasses();
            }
            else if (((JButton) event.getSource()).getText().equals(JMXResources.getString("close")))
            {
                // The about box is hidden rather than disposed, so the next About choice reuses
                // the same dialog.
                aboutBox.setVisible(false);
            }
        }
     }
    //-------------------------------------------------------------------------
    // Adds a file url string to class path url list
    //-------------------------------------------------------------------------
    private void add(String u, Vector p)
    {
        // Add trailing '/' if directory
        String      postscript = "";
        // Empty pieces, such as those produced by two separators in a row, are dropped here and
        // add no URL. A directory gets a trailing slash because URLClassLoader treats a URL ending
        // in '/' as a directory and any other as a jar. Example: directory build/classes becomes
        // file:build/classes/, while lib/a.jar stays file:lib/a.jar.
        if (u.length() != 0)
        {
            File    f = new File(u);
            if (f.isDirectory())
            {
                postscript      = "/";
            }

            try
            {
                // The path text is appended after file: as written, so a relative path stays
                // relative. If URL construction fails, the error is printed and the segment is
                // left out of the loader's list.
                p.addElement(new URL("file:" + u + postscript));
            }
            catch (Exception e)
            {
                System.out.println("Internal error occurred :" + e.toString());
            }
        }
    }
    //-------------------------------------------------------------------------
    // Add node
    //-------------------------------------------------------------------------
    private void addNode(DefaultMutableTreeNode n, Vector nodeNames)
    {
        // Take one node from vector
        String      node                = (String) nodeNames.get(0);
        // Takes the first name off the vector, so the recursion empties the caller's vector and it
        // cannot be reused. The last name always becomes a new leaf with no duplicate check, while
        // each earlier name reuses a child whose user object equals it. Example: com, x, Foo under
        // a jar node that already has com descends into com, creates x, then adds leaf Foo.
        nodeNames.remove(0);

        // If this is last one return leaf node
        if (nodeNames.size() == 0)
        {
            n.add(new DefaultMutableTreeNode(node));
            return;
        }

        // Traverse tree to see if we can re-use part of branch
        for (int loop = 0; loop < n.getChildCount(); loop++)
        {
            DefaultMutableTreeNode  nextNode    = (DefaultMutableTreeNode) n.getChildAt(loop);
            // Only direct children are searched. User objects are compared with equals, and for
            // nodes built by the loaders these are the name strings.
            if (nextNode.getUserObject().equals(node))
            {
                addNode(nextNode, nodeNames);
                return;
            }
        }

        // Create missing node and recurse tree
        DefaultMutableTreeNode  nextNode   = new DefaultMutableTreeNode(node);
        n.add(nextNode);
        addNode(nextNode, nodeNames);

    }
    //-------------------------------------------------------------------------
    // Check if path name already processed
    //-------------------------------------------------------------------------
    private boolean alreadyProcessed(String pathName)
    {
        // Linear search over the segments seen so far in the current load. classPathSegmentsDone
        // is non-null only while loadClassPath runs, so a call at any other time throws a
        // NullPointerException.
        for (int loop = 0; loop < classPathSegmentsDone.size(); loop++)
        {
            if (pathName.equals((String) classPathSegmentsDone.elementAt(loop)))
            {
                return true;
            }
        }
        return false;
    }
    //-------------------------------------------------------------------------
    // Check a class
    //-------------------------------------------------------------------------
    private void checkClass(DefaultMutableTreeNode n)
    {
        Class                   checkedClass = null;
        Object                  mbInfo;
        // The result is created before any checking and shared with whichever tree node is built
        // below. Setting its result after the node is added, as the catch blocks do, is therefore
        // still seen through that node.
        JMXResult               result = new JMXResult(n.getUserObject().toString());
        try
        {
            // Traverse tree and build path
            checkedClass    = findClass(n);

            // Ensure this is not an interface or abstract class
            if (checkedClass.isInterface() || Modifier.isAbstract(checkedClass.getModifiers()))
            {
                // Interfaces and abstract classes are skipped without recording a result. The
                // warning appears only when warnIfIgnoring is set, which checkSelectedClasses does
                // for a single-node check. It is cleared after the first display so a run warns at
                // most once.
                if (warnIfIgnoring)
                {
                    JOptionPane.showMessageDialog(this, JMXResources.getString("checkInterfaceError"), JMXResources.getString("error"), JOptionPane.ERROR_MESSAGE);
                    warnIfIgnoring  = false;
                }
                return;
            }

            result.setClassType(checkedClass);
            // testCompliance either returns an object or throws. The returned object's type picks
            // the tab: an MBeanInfo means standard, anything else means dynamic.
            mbInfo  = GrinderWrapper.testCompliance(checkedClass);
            result.setResult(mbInfo);

            if (mbInfo instanceof MBeanInfo)
            {
                DefaultMutableTreeNode  leaf = new DefaultMutableTreeNode(result);
                // removeNode first drops an earlier entry for the same result, as judged by the
                // result objects' equals, so re-checking a class replaces its line in this tab
                // instead of adding a second. An entry the class left in a different tab is not
                // touched.
                removeNode(standardTreeRoot, leaf);
                standardTreeRoot.add(leaf);
                ((DefaultTreeModel) standardMBeanTree.getModel()).reload(standardTreeRoot);
                // The tab that just received the result is selected. In a multi-class run the
                // selected tab therefore follows the last class checked.
                resultsPane.setSelectedIndex(STANDARD_TAB);
            }
            else
            {
                DefaultMutableTreeNode  leaf = new DefaultMutableTreeNode(result);
                removeNode(dynamicTreeRoot, leaf);
                dynamicTreeRoot.add(leaf);
                ((DefaultTreeModel) dynamicMBeanTree.getModel()).reload(dynamicTreeRoot);
                resultsPane.setSelectedIndex(DYNAMIC_TAB);
            }
        }
        catch (NotCompliantMBeanException e)
        {
            // A rejection by the compliance test arrives as NotCompliantMBeanException. The
            // exception is then stored as the result, replacing nothing since setResult was never
            // reached on this path.
            DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(result);
            removeNode(noncompliantTreeRoot, leaf);
            noncompliantTreeRoot.add(leaf);
            ((DefaultTreeModel) noncompliantMBeanTree.getModel()).reload(noncompliantTreeRoot);
            resultsPane.setSelectedIndex(NONCOMPLIANT_TAB);
            result.setResult(e);
        }
        catch (java.lang.NoClassDefFoundError e)
        {
            // NoClassDefFoundError is a LinkageError subclass, so Java requires its catch to come
            // before the LinkageError one. This catch, the LinkageError catch and the
            // ClassNotFoundException catch all put the class in the unresolved tab.
            DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(result);
            removeNode(unresolvedTreeRoot, leaf);
            unresolvedTreeRoot.add(leaf);
            ((DefaultTreeModel) unresolvedTree.getModel()).reload(unresolvedTreeRoot);
            resultsPane.setSelectedIndex(UNRESOLVED_TAB);
            result.setResult(e);
        }
        catch (java.lang.LinkageError e)
        {
            DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(result);
            removeNode(unresolvedTreeRoot, leaf);
            unresolvedTreeRoot.add(leaf);
            ((DefaultTreeModel) unresolvedTree.getModel()).reload(unresolvedTreeRoot);
            resultsPane.setSelectedIndex(UNRESOLVED_TAB);
            result.setResult(e);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            // Raised by findClass when neither the built dotted name nor the leaf's own text loads
            // through urlClassLoader.
            DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(result);
            removeNode(unresolvedTreeRoot, leaf);
            unresolvedTreeRoot.add(leaf);
            ((DefaultTreeModel) unresolvedTree.getModel()).reload(unresolvedTreeRoot);
            resultsPane.setSelectedIndex(UNRESOLVED_TAB);
            result.setResult(e);
        }
        catch (Exception e)
        {
            // Any other exception lands here and records no result. This includes the
            // StringIndexOutOfBoundsException findClass throws when the node has fewer than two
            // levels below the class tree root, such as a segment with nothing under it or the
            // lone root shown before any load.
            JOptionPane.showMessageDialog(this, JMXResources.getString("checkEmptyError"), JMXResources.getString("error"), JOptionPane.ERROR_MESSAGE);
        }
    }
    //-------------------------------------------------------------------------
    // Check selected classes
    //-------------------------------------------------------------------------
    private void checkSelectedClasses()
    {
        // Uses the class tree's current selection, which getSelectedNodes widens so that collapsed
        // folders count as all their leaves.
        checkSelectedClasses(getSelectedNodes(classTree));
    }
    //-------------------------------------------------------------------------
    // Check Classes
    //-------------------------------------------------------------------------
    private void checkSelectedClasses(Vector nodes)
    {
        try
        {
            // An empty selection shows the error but does not return. The loop below then does
            // nothing, and the status bar is refreshed as usual.
            if (nodes.size() == 0)
            {
                JOptionPane.showMessageDialog(this, JMXResources.getString("noneSelectedError"), JMXResources.getString("error"), JOptionPane.ERROR_MESSAGE);
            }
            // Check compliance
            if (nodes.size() == 1)
            {
                // The warning about skipped interfaces and abstract classes is armed only when
                // exactly one node is being checked; with several, skipped ones pass silently.
                warnIfIgnoring          = true;
            }
            else
            {
                warnIfIgnoring          = false;
            }

            for (int loop = 0; loop < nodes.size(); loop++)
            {
                DefaultMutableTreeNode  n = (DefaultMutableTreeNode) nodes.elementAt(loop);
                waitMessage(JMXResources.getString("checking") + SPACE + n.getUserObject().toString());
                // Each node still gets its wait message, but only leaves go on to checkClass;
                // non-leaf nodes are passed over.
                if (n.isLeaf())
                {
                    checkClass(n);
                }
            }
        }
        catch (Throwable t)
        {
        }
        finally
        {
            // The wait dialog is closed even though every Throwable above is swallowed. The status
            // counts are then recomputed from the result roots.
            finishMessage();
        }
        updateStatus();
    }
    //-------------------------------------------------------------------------
    // Check a single class while showing the wait message
    //-------------------------------------------------------------------------
    private void checkSingleClass(DefaultMutableTreeNode n)
    {
        // Follows the same show, check and close sequence as checkSelectedClasses for one node. It
        // does not set up the single-check warning and does not refresh the status bar afterwards.
        waitMessage(JMXResources.getString("checking") + SPACE + n.getUserObject().toString());
        try
        {
            checkClass(n);
        }
        catch (Throwable t)
        {
            // Swallow any exceptions
        }
        finally
        {
            finishMessage();
        }
    }
    //-------------------------------------------------------------------------
    // Collapse tree
    //-------------------------------------------------------------------------
    private static void collapseAll(JTree tree)
    {
        // Rows are collapsed from the bottom up, because collapsing a row never renumbers the rows
        // above it. The loop stops before row 0, so the root stays expanded. Example: with rows 0
        // to 5 visible, rows 5, 4, 3, 2 and 1 are collapsed in that order.
        for (int i = tree.getRowCount() - 1; i != 0; i--)
            tree.collapseRow(i);
    }
    //-------------------------------------------------------------------------
    // Expand tree
    //-------------------------------------------------------------------------
    private static void expandAll(JTree tree)
    {
        // The row count is re-read on each pass because expanding a row adds rows below it. Those
        // new rows are reached later in the same loop and expanded too, so the whole tree ends up
        // open.
        for (int i = 0; i != tree.getRowCount(); i++)
            tree.expandRow(i);
    }
    //-------------------------------------------------------------------------
    // Traverse tree and run over nodes for class
    //-------------------------------------------------------------------------
    private Class findClass(DefaultMutableTreeNode n) throws ClassNotFoundException
    {
        // Traverse tree and build path
        String              wholeThing  = "";
        // The path below the class tree root is joined with '*', then split: the first part is the
        // classpath segment and the rest become a dotted class name. Example: java.class.path,
        // lib/a.jar, com, x, Foo gives *lib/a.jar*com*x*Foo, then segment lib/a.jar and class name
        // com.x.Foo.
        TreeNode            pathNodes[] = n.getPath();
        for (int loop = 1; loop < pathNodes.length; loop++)
        {
            wholeThing += "*" + pathNodes[loop].toString();
        }
        // Only the leading '*' is removed here; the segment is cut off on the next lines. A node
        // fewer than two levels under the root leaves no second '*', so indexOf returns -1 and the
        // substring call throws.
        String              withoutFile = wholeThing.substring(wholeThing.indexOf("*") + 1, wholeThing.length());
        String              classPath   = withoutFile.substring(0, withoutFile.indexOf("*"));
        String              className   = withoutFile.substring(withoutFile.indexOf("*") + 1, withoutFile.length()).replace('*', '.');

        // Try and find the class
        try
        {
            // If the dotted name does not load, the leaf's own text is tried as the full class
            // name. If that also fails, its ClassNotFoundException goes to checkClass.
            return urlClassLoader.loadClass(className);
        }
        catch (ClassNotFoundException e)
        {
            // Try to see if class is resolvable from root
            return urlClassLoader.loadClass(n.getUserObject().toString());
        }
    }
    //-------------------------------------------------------------------------
    // Destroy wait message dialog
    //-------------------------------------------------------------------------
    private void finishMessage()
    {
        // Nothing happens when no dialog is open. Clearing the field makes the next waitMessage
        // build a fresh dialog instead of reusing a disposed one.
        if (waitDialog != null)
        {
            waitDialog.setVisible(false);
            waitDialog.dispose();
            waitDialog = null;
        }
    }
    //-------------------------------------------------------------------------
    // Return a vector of all nodes from parent
    //-------------------------------------------------------------------------
    public Vector getAllNodes(DefaultMutableTreeNode p)
    {
        // The capacity is only a starting size, and the vector grows as needed. Leaves are
        // collected in post-order depth-first order. If p has no children it is itself a leaf and
        // the only node returned, which is why printResults filters out the root.
        Vector  nodes = new Vector(p.getChildCount());

        Enumeration enumeration     = p.depthFirstEnumeration();
        while (enumeration.hasMoreElements())
        {
            DefaultMutableTreeNode  node = (DefaultMutableTreeNode) enumeration.nextElement();
            if (node.isLeaf())
            {
                nodes.addElement(node);
            }
        }
        return nodes;
    }
    //-------------------------------------------------------------------------
    // Cast
    //-------------------------------------------------------------------------
    public DefaultMutableTreeNode getNode(TreePath p)
    {
        // Every node built in this class is a DefaultMutableTreeNode, which this cast relies on; a
        // node of another type would fail it.
        return (DefaultMutableTreeNode) p.getLastPathComponent();
    }
    //-------------------------------------------------------------------------
    // Return a string of hyphens (to augment tree formating)
    //-------------------------------------------------------------------------
    private String getPad(int length)
    {
        // Builds a run of length hyphens: 3 gives "---" and 0 gives an empty string. A negative
        // length throws NegativeArraySizeException.
        char temp[] = new char[length];
        for (int loop = 0; loop < length; loop++)
        {
            temp[loop] = '-';
        }
        return new String(temp);
    }
    //-------------------------------------------------------------------------
    // Returns a resource relative to this class
    //-------------------------------------------------------------------------
    protected static URL getResource(String name)
    {
        try
        {
            if (name != null)
            {
                // Resolves the name relative to this class's package. The class is in the default
                // package, so resources/... is looked up from a classpath root. A resource that is
                // not found yields null rather than an exception.
                return (Class.forName("JMXGrinderGUI").getResource(name));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
    //-------------------------------------------------------------------------
    // Getter by mouse for multiple selected nodes from a tree
    //-------------------------------------------------------------------------
    public Vector getSelectedNodes(JTree parent)
    {
        // Return vector
        Vector              v   = new Vector();
        
        TreePath selectedPaths[] = parent.getSelectionPaths();
        // getSelectionPaths returns null, not an empty array, when nothing is selected, so that
        // case returns the empty vector at once.
        if (selectedPaths == null)
        {
        	return v;
        }
        else
        {
		    for (int loop = 0; loop < selectedPaths.length; loop++)
		    {
		        DefaultMutableTreeNode	n = getNode(selectedPaths[loop]);
                // A selected leaf counts once. A selected folder counts only when collapsed, and
                // then adds every leaf beneath it; an expanded folder adds nothing, leaving its
                // visible children to be selected one by one. Selecting a collapsed jar node
                // therefore checks every class in that jar.
                if (n.isLeaf())
                {
		            v.addElement(n);
                }
                else
                {
                    if (!parent.isExpanded(selectedPaths[loop]))
                    {
                        Vector  nodes = getAllNodes(n);
                        for (int i = 0; i < nodes.size(); i++)
                        {
                                v.addElement(nodes.elementAt(i));
                        }
                    }
                }
		    }
        }
        return v;
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from KeyListener
    //-------------------------------------------------------------------------
    public void keyPressed(KeyEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from KeyListener
    //-------------------------------------------------------------------------
    public void keyReleased(KeyEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Detect return key from modifiable text field (used for class path)
    //-------------------------------------------------------------------------
    public void keyTyped(KeyEvent event)
    {
        // Enter arrives in keyTyped as the character '\n', which equals VK_ENTER, so comparing the
        // typed character with that key code matches Enter.
        if (event.getKeyChar() == KeyEvent.VK_ENTER)
        {
            loadClassPath(classPath.getText());
        }
    }
    //-------------------------------------------------------------------------
    // Loads up each path separator separated class path segment
    //-------------------------------------------------------------------------
    private void loadClassPath(String classPathString)
    {
        // Show wait message
        waitMessage(JMXResources.getString("loading"));
        // Every load closes and replaces the previous loader. Its parent is the system class loader,
        // which is asked first, so a class that is also on this program's own classpath is loaded
        // from there rather than from the listed segment.
        try
        {
            // The previous loader is closed before it is replaced, which releases the files it had
            // open.
            if (urlClassLoader != null)
            {
                urlClassLoader.close();
            }
            // Split up class path and then create new URL loader
            urlClassLoader                      = new URLClassLoader(split(classPathString));

            // Initialise vector containing already processed path segments
            classPathSegmentsDone               = new Vector();

            // Define root of class tree
            DefaultMutableTreeNode classRoot    = new DefaultMutableTreeNode("java.class.path");

            // Build up from class path
            StringTokenizer tokens      = new StringTokenizer(classPathString, File.pathSeparator);

            // StringTokenizer skips empty tokens, so doubled separators add nothing. Only existing
            // segments become nodes under the root. Entries that do not exist still reached the
            // loader's URL list through split.
            while (tokens.hasMoreTokens())
            {
                String  newPathSegment  = tokens.nextToken();

                // Check to see if path segment has already been processed
                if (!alreadyProcessed(newPathSegment))
                {
                    // Check to see if a valid entry, if not ignore
                    File f = new File(newPathSegment);

                    if (f.exists())
                    {
                        DefaultMutableTreeNode pathNode = new DefaultMutableTreeNode(newPathSegment);
                        classRoot.add(pathNode);
                        // Anything that exists and is not a directory is read as a zip; a file
                        // that is not one adds no classes or adds an error-message node.
                        if (f.isDirectory())
                        {
                            loadDirectory(pathNode, f);
                        }
                        else
                        {
                            loadJar(pathNode, f);
                        }
                    }
                }
                // Every token is recorded as done, even one that did not exist, so a repeated
                // entry is tried only once.
                classPathSegmentsDone.addElement(newPathSegment);
            }
            // Update the tree
            ((DefaultTreeModel) classTree.getModel()).setRoot(classRoot);

            // Tidy up vector
            classPathSegmentsDone               = null;
        }
        catch (Exception e)
        {
            // On any failure the class tree keeps its previous root, and classPathSegmentsDone may
            // be left non-null. The finally block still closes the wait dialog.
            System.out.println("Caught internal error (2) :" + e.toString());
        }
        finally
        {
            finishMessage();
        }
    }
    //-------------------------------------------------------------------------
    // Load up from directory
    //-------------------------------------------------------------------------
    private void loadDirectory(DefaultMutableTreeNode n, File selectedDirectory)
    {
        try
        {
            DefaultMutableTreeNode      classNode = null;
            // list() gives bare names in no set order, and null if the directory cannot be read.
            // The NullPointerException that follows is caught below and turned into a node.
            String                      baseDirectories[] = selectedDirectory.list();
            for (int loop = 0; loop < baseDirectories.length; loop++)
            {
                File subDir = new File(selectedDirectory.getPath() + File.separator + baseDirectories[loop]);

                // Subdirectories are searched first and attached only if they end up with
                // children. Folders with no .class file anywhere below are therefore left out; for
                // example, a folder holding only images never appears.
                if (subDir.isDirectory())
                {
                    // Does this directory have anything useful below it
                    classNode   = new DefaultMutableTreeNode(baseDirectories[loop]);
                    loadDirectory(classNode, subDir);
                    if (!classNode.isLeaf())
                    {
                        // Yes
                        n.add(classNode);
                    }
                }
                else if (baseDirectories[loop].endsWith(CLASS_TAG))
                {
                    // The leaf name is the file name up to the first ".class": Foo.class gives Foo
                    // and Outer$Inner.class gives Outer$Inner, so nested classes appear as leaves
                    // of their own.
                    n.add(classNode   = new DefaultMutableTreeNode(baseDirectories[loop].substring(0, baseDirectories[loop].indexOf(CLASS_TAG))));
                }
            }
        }
        catch (Exception e)
        {
            // The error text becomes a child node so the failure shows in the tree. Nodes added
            // before the failure are kept.
            n.add(new DefaultMutableTreeNode(e.getMessage()));
        }
    }
    //-------------------------------------------------------------------------
    // Load up from jar file
    //-------------------------------------------------------------------------
    private void loadJar(DefaultMutableTreeNode n, File jarFile)
    {
        // The stream is closed however the read ends.
        try (ZipInputStream jarStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(jarFile))))
        {
            ZipEntry        entry;

            while ((entry = jarStream.getNextEntry()) != null)
            {
                // Directory entries are skipped; only names ending in .class go on to become tree
                // nodes.
                if (!entry.isDirectory() && entry.getName().charAt(entry.getName().length() - 1) != '/')
                {
                    if (entry.getName().endsWith(CLASS_TAG))
                    {
                        // Split up into nodes
                        StringTokenizer pathParts    = new StringTokenizer(entry.getName().substring(0, entry.getName().lastIndexOf(CLASS_TAG)), "/");
                        // The entry name without its last ".class" is split on '/'. So
                        // com/x/Foo.class yields com, x, Foo, and addNode builds or reuses the com
                        // and x branches before adding leaf Foo.
                        Vector          nodes       = new Vector(pathParts.countTokens());
                        while (pathParts.hasMoreTokens())
                        {
                            nodes.add(pathParts.nextToken());
                        }
                        addNode(n, nodes);
                    }
                }
                // Each entry is closed before getNextEntry reads the next one.
                jarStream.closeEntry();
            }
        }
        catch (Exception e)
        {
            // A read failure partway through keeps the classes already added and appends a node
            // holding the error message.
            n.add(new DefaultMutableTreeNode(e.getMessage()));
        }
    }
    //-------------------------------------------------------------------------
    // Double click on a class leaf checks that class
    //-------------------------------------------------------------------------
    public void mouseClicked(MouseEvent event)
    {
        // Only interested in class tree
        if (event.getSource().equals(classTree))
        {
            // getPathForLocation returns null when the click is not on a row, so clicks on empty
            // space are ignored.
            TreePath p = classTree.getPathForLocation(event.getX(), event.getY());
            if (p != null)
            {
                DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) p.getLastPathComponent();
                // Only an exact double click on a leaf checks it. It goes through the single-node
                // path, so a skipped interface or abstract class raises the warning dialog. A
                // double click on a folder is left to the tree's own expand and collapse.
                if (event.getClickCount() == 2 && leaf.isLeaf())
                {
                    Vector oneElementVector = new Vector(1);
                    oneElementVector.addElement(leaf);
                    checkSelectedClasses(oneElementVector);
                }
            }
        }
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from MouseListener
    //-------------------------------------------------------------------------
    public void mouseEntered(MouseEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from MouseListener
    //-------------------------------------------------------------------------
    public void mouseExited(MouseEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from MouseListener
    //-------------------------------------------------------------------------
    public void mousePressed(MouseEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from MouseListener
    //-------------------------------------------------------------------------
    public void mouseReleased(MouseEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // print results
    //-------------------------------------------------------------------------
    private void printResults()
    {
        // Create print manager
        JMXPrintManager printManager = new JMXPrintManager("Print results", this);
        // Nothing is printed unless startPrint returns true. The header shows the current text of
        // the classpath field, which can differ from what was last loaded.
        if (printManager.startPrint())
        {
            printManager.setHeader(new String[]{JMXResources.getString("jmx.grinder.name") + " Results", "Beans checked according to " + JMXResources.getString("jmx.specification.name") + " " + JMXResources.getString("jmx.specification.version") + " specification", "CLASSPATH=" + classPath.getText()});
            printManager.printHeader();

            printManager.println("");
            printManager.bold();
            printManager.println(JMXResources.getString("standardMBeans") + ":");
            printManager.plain();
            // getAllNodes returns only leaves, and a leaf's getDepth is 0, so getPad yields an
            // empty string and each result prints with no hyphens. The root check drops the
            // section root, which getAllNodes returns by itself when the tab is empty.
            Vector treeNodes = getAllNodes(standardTreeRoot);
            for (int loop = 0; loop < treeNodes.size(); loop++)
            {
                if (!((DefaultMutableTreeNode) treeNodes.elementAt(loop)).equals(standardTreeRoot))
                {
                    printManager.println(getPad(((DefaultMutableTreeNode) treeNodes.elementAt(loop)).getDepth()) + ((DefaultMutableTreeNode) treeNodes.elementAt(loop)).getUserObject().toString());
                }
            }

            printManager.println("");
            printManager.bold();
            printManager.println(JMXResources.getString("dynamicMBeans") + ":");
            printManager.plain();
            // The same layout repeats for the dynamic, noncompliant and unresolved roots, in tab
            // order.
            treeNodes = getAllNodes(dynamicTreeRoot);
            for (int loop = 0; loop < treeNodes.size(); loop++)
            {
                if (!((DefaultMutableTreeNode) treeNodes.elementAt(loop)).equals(dynamicTreeRoot))
                {
                    printManager.println(getPad(((DefaultMutableTreeNode) treeNodes.elementAt(loop)).getDepth()) + ((DefaultMutableTreeNode) treeNodes.elementAt(loop)).getUserObject().toString());
                }
            }

            printManager.println("");
            printManager.bold();
            printManager.println(JMXResources.getString("noncompliantMBeans") + ":");
            printManager.plain();
            treeNodes = getAllNodes(noncompliantTreeRoot);
            for (int loop = 0; loop < treeNodes.size(); loop++)
            {
                if (!((DefaultMutableTreeNode) treeNodes.elementAt(loop)).equals(noncompliantTreeRoot))
                {
                    printManager.println(getPad(((DefaultMutableTreeNode) treeNodes.elementAt(loop)).getDepth()) + ((DefaultMutableTreeNode) treeNodes.elementAt(loop)).getUserObject().toString());
                }
            }

            printManager.println("");
            printManager.bold();
            printManager.println(JMXResources.getString("unresolvedClasses") + ":");
            printManager.plain();
            treeNodes = getAllNodes(unresolvedTreeRoot);
            for (int loop = 0; loop < treeNodes.size(); loop++)
            {
                if (!((DefaultMutableTreeNode) treeNodes.elementAt(loop)).equals(unresolvedTreeRoot))
                {
                    printManager.println(getPad(((DefaultMutableTreeNode) treeNodes.elementAt(loop)).getDepth()) + ((DefaultMutableTreeNode) treeNodes.elementAt(loop)).getUserObject().toString());
                }
            }
            printManager.endPrint();
        }
    }
    //-------------------------------------------------------------------------
    // Remove node
    //-------------------------------------------------------------------------
    private void removeNode(DefaultMutableTreeNode rootNode, DefaultMutableTreeNode leaf)
    {
        // Only direct children are compared, and the loop stops at the first match, so at most one
        // earlier entry is removed. Result nodes are always added directly under the root, so one
        // level is enough.
        for (int loop = 0; loop < rootNode.getChildCount(); loop++)
        {
            DefaultMutableTreeNode  nextNode    = (DefaultMutableTreeNode) rootNode.getChildAt(loop);
            if (nextNode.getUserObject().equals(leaf.getUserObject()))
            {
                rootNode.remove(nextNode);
                return;
            }
        }
    }
    //-------------------------------------------------------------------------
    // setup main menu bar
    //-------------------------------------------------------------------------
    private void setupMenu()
    {
        // Property viewer
        propertyViewer          = new JMXPropertyViewer();

        // Menu bar
        JMenuBar                menuBar = new JMenuBar();

        // File menu
        JMenu                   menu = new JMenu(JMXResources.getString("file"));
        JMenuItem               menuItem;
        // Each menu item gets the frame as its listener. actionPerformed tells items apart only by
        // these resource texts, so a text changed here must change there as well.
        menu.add(menuItem       = new JMenuItem(JMXResources.getString("printResults")));
        menuItem.addActionListener(this);
        menu.addSeparator();
        menu.add(menuItem       = new JMenuItem(JMXResources.getString("expandClassTree")));
        menuItem.addActionListener(this);
        menu.add(menuItem       = new JMenuItem(JMXResources.getString("collapseClassTree")));
        menuItem.addActionListener(this);
        menu.addSeparator();
        menu.add(menuItem       = new JMenuItem(JMXResources.getString("clearResults")));
        menuItem.addActionListener(this);
        menu.add(menuItem       = new JMenuItem(JMXResources.getString("exit")));
        menuItem.addActionListener(this);

        // View menu
        JMenu                   viewMenu = new JMenu(JMXResources.getString("view"));
        viewMenu.add(menuItem   = new JMenuItem(JMXResources.getString("viewProperties")));
        menuItem.addActionListener(this);

        // Help menu
        JMenu                   helpMenu = new JMenu(JMXResources.getString("help"));
        helpMenu.add(menuItem   = new JMenuItem(JMXResources.getString("about")));
        menuItem.addActionListener(this);

        menuBar.add(menu);
        menuBar.add(viewMenu);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);
        // The frame listens to its own window events, so closing the window runs shutDown.
        this.addWindowListener(this);
    }
    //-------------------------------------------------------------------------
    //  Setup all components on basic screen
    //-------------------------------------------------------------------------
    private void setupScreen()
    {
        // Menu bar
        setupMenu();

        // Main Interface
        getContentPane().setLayout(new BorderLayout());

        // Top panel (pick up path buttons)
        JPanel comps = new JPanel(new BorderLayout());
        comps.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // Top panel -> Load button
        JButton b;
        // The Load button's label is what actionPerformed matches to start a load.
        comps.add(b = new JButton(JMXResources.getString("load"), loadIcon), BorderLayout.EAST);
        b.addActionListener(this);

        // Top panel -> class path text field
        classPath = new JTextField(System.getProperties().getProperty("java.class.path"), 20);
        // The field starts with this program's own java.class.path, and the key listener lets
        // Enter start a load.
        classPath.addKeyListener(this);
        comps.add(classPath, BorderLayout.CENTER);

        comps.add(new JLabel(JMXResources.getString("classpath"), JLabel.CENTER), BorderLayout.WEST);
        getContentPane().add(comps, BorderLayout.NORTH);

        // Center (class names / results)
        comps   = new JPanel(new GridLayout(1,2));

        // Center -> Class tree
        classTree   =   new JTree(new DefaultMutableTreeNode((JMXResources.getString("noClassesLoaded"))));
        JScrollPane classScroll;
        comps.add(classScroll = new JScrollPane(classTree));
        // Clicks on the class tree reach mouseClicked for double-click checks. The tree keeps its
        // default selection mode, so several classes can be chosen at once for Check Selected.
        classTree.addMouseListener(this);
        classScroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), JMXResources.getString("visibleClasses")));

        // Center -> Result trees pane
        JPanel trees    = new JPanel(new GridLayout(1,1));
        trees.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), JMXResources.getString("results")));
        resultsPane     = new JTabbedPane();
        trees.add(resultsPane);

        // Tabs -> Standard MBean
        standardMBeanTree   = new JTree(standardTreeRoot = new DefaultMutableTreeNode(JMXResources.getString("standardMBeans")));
        // Single selection mode keeps one result at a time flowing to the property viewer, which
        // listens on all four trees. propertyViewer already exists here because setupMenu ran
        // first.
        standardMBeanTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        standardMBeanTree.addTreeSelectionListener(propertyViewer);
        ((DefaultTreeCellRenderer) standardMBeanTree.getCellRenderer()).setLeafIcon(standardIcon);
        resultsPane.addTab(JMXResources.getString("standard"), standardIcon, new JScrollPane(standardMBeanTree), JMXResources.getString("standardTooltip"));

        // Tabs -> Dynamic MBean
        dynamicMBeanTree    = new JTree(dynamicTreeRoot = new DefaultMutableTreeNode(JMXResources.getString("dynamicMBeans")));
        dynamicMBeanTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        dynamicMBeanTree.addTreeSelectionListener(propertyViewer);
        ((DefaultTreeCellRenderer) dynamicMBeanTree.getCellRenderer()).setLeafIcon(dynamicIcon);
        resultsPane.addTab(JMXResources.getString("dynamic"), dynamicIcon, new JScrollPane(dynamicMBeanTree), JMXResources.getString("dynamicTooltip"));

        // Tabs -> NonCompliant MBean
        noncompliantMBeanTree = new JTree(noncompliantTreeRoot = new DefaultMutableTreeNode(JMXResources.getString("noncompliantMBeans")));
        noncompliantMBeanTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        noncompliantMBeanTree.addTreeSelectionListener(propertyViewer);
        ((DefaultTreeCellRenderer) noncompliantMBeanTree.getCellRenderer()).setLeafIcon(noncompliantIcon);
        resultsPane.addTab(JMXResources.getString("noncompliant"), noncompliantIcon, new JScrollPane(noncompliantMBeanTree), JMXResources.getString("noncompliantTooltip"));

        // Tabs -> Unresolved Classes
        unresolvedTree = new JTree(unresolvedTreeRoot = new DefaultMutableTreeNode(JMXResources.getString("unresolvedClasses")));
        unresolvedTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        unresolvedTree.addTreeSelectionListener(propertyViewer);
        ((DefaultTreeCellRenderer) unresolvedTree.getCellRenderer()).setLeafIcon(unresolvedIcon);
        // The change listener is attached only after this last tab. The selection change
        // JTabbedPane makes when the first tab is inserted therefore never reaches stateChanged.
        resultsPane.addTab(JMXResources.getString("unresolved"), unresolvedIcon, new JScrollPane(unresolvedTree), JMXResources.getString("unresolvedTooltip"));

        // Listen for tab events
        resultsPane.addChangeListener(this);

        // Add pane to screen
        comps.add(trees);
        getContentPane().add(comps, BorderLayout.CENTER);

        // Lower panel -> status bar
        comps = new JPanel(new BorderLayout());
        comps.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // Lower panel -> status bar -> Results
        JPanel status   = new JPanel(new GridLayout(1,4));
        JPanel col      = new JPanel();
        // The three-character text is in place when pack sizes the window, so each counter label
        // gets room for three digits. updateStatus replaces it right after the frame is shown.
        String valuePlaceHolder = "000";
        col.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        col.add(new JLabel(JMXResources.getString("standard") + " :", JLabel.RIGHT));
        col.add(standardStatus = new JLabel(valuePlaceHolder, JLabel.LEFT));
        status.add(col);

        col     = new JPanel();
        col.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        col.add(new JLabel(JMXResources.getString("dynamic") + " :", JLabel.RIGHT));
        col.add(dynamicStatus = new JLabel(valuePlaceHolder, JLabel.LEFT));
        status.add(col);

        col     = new JPanel();
        col.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        col.add(new JLabel(JMXResources.getString("noncompliant") + " :", JLabel.RIGHT));
        col.add(noncompliantStatus = new JLabel(valuePlaceHolder, JLabel.LEFT));
        status.add(col);

        col     = new JPanel();
        col.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        col.add(new JLabel(JMXResources.getString("unresolved") + " :", JLabel.RIGHT));
        col.add(unresolvedStatus = new JLabel(valuePlaceHolder, JLabel.LEFT));
        status.add(col);
        comps.add(status, BorderLayout.CENTER);

        // Lower panel
        comps.add(b = new JButton(JMXResources.getString("checkSelected"), checkIcon), BorderLayout.EAST);
        b.addActionListener(this);

        // Main screen
        getContentPane().add(comps, BorderLayout.SOUTH);
        // pack and setVisible run from the constructor, so the window appears as soon as the
        // object is created.
        pack();
        setVisible(true);

        updateStatus();
    }
    //-------------------------------------------------------------------------
    // Stop and exit program
    //-------------------------------------------------------------------------
    private void shutDown()
    {
        // Ends the process with status 0. It is reached from the Exit menu item and from closing
        // the window.
        System.exit(0);
    }
    //-------------------------------------------------------------------------
    // Splits the classpath string into separate class path urls
    //-------------------------------------------------------------------------
    private URL[] split(String s)
    {
        char        separator   = File.pathSeparatorChar;
        Vector      parts       = new Vector();
        int         i           = 0;
        int         loop;

        // The string is split by hand on the platform separator, and add drops empty pieces.
        // Example with ':': "a::b:" finds separators at 1, 2 and 4 and calls add with a, "" and b.
        // The final check skips the trailing empty piece because i equals the length, giving two
        // URLs.
        loop                    = s.indexOf(separator);

        while (loop != -1)
        {
            add(s.substring(i, loop), parts);
            i                   = loop + 1;
            loop                = s.indexOf(separator, i);
        }

        if (i != s.length())
        {
            add(s.substring(i), parts);
        }

        // Create URL array
        URL[]   urls            = new URL[parts.size()];
        // The array is sized to parts.size(), so copyInto fills it exactly, keeping classpath
        // order.
        parts.copyInto(urls);
        return urls;
    }
    //-------------------------------------------------------------------------
    // Detect changes on tabbedpane
    //-------------------------------------------------------------------------
    public void stateChanged(ChangeEvent event)
    {
        try
        {
            // Assumes each tab holds a JScrollPane whose first child is its viewport, whose first
            // child is the tree. Any other tab layout fails a cast or an index and ends in the
            // catch below.
            Component				selectedTab	= ((JTabbedPane) event.getSource()).getSelectedComponent();
            Container				viewPort	= ((Container) ((Container) selectedTab).getComponent(0));
            JTree					selectedTree = (JTree) viewPort.getComponent(0);

            // Re-selecting fires a selection event to the property viewer
            TreePath selectedPath = selectedTree.getSelectionPath();
            selectedTree.removeSelectionPath(selectedPath);
            selectedTree.setSelectionPath(selectedPath);
        }
        catch (Exception e)
        {
                System.out.println("Internal error 312 occurred :" + e.toString());
        }
    }
    //-------------------------------------------------------------------------
   /* Strip package information from string
    *
    * @param className  class name to be stripped
    */
    private String stripPackageInfo(String className)
    {
        // Returns the text after the last dot: a.b.C gives C, and a name with no dot is returned
        // whole.
        if (className.indexOf('.') >= 0)
        {
            return className.substring(className.lastIndexOf('.') + 1, className.length());
        }
        else
        {
            return className;
        }
    }
    //-------------------------------------------------------------------------
    // Updates status bar with numbers of classes loaded by catagory
    //-------------------------------------------------------------------------
    private void updateStatus()
    {
        // Counts the direct children of each result root. This equals the number of classes
        // recorded in that tab, because results are only ever added at that level.
        standardStatus.setText(Integer.toString(standardTreeRoot.getChildCount()));
        dynamicStatus.setText(Integer.toString(dynamicTreeRoot.getChildCount()));
        noncompliantStatus.setText(Integer.toString(noncompliantTreeRoot.getChildCount()));
        unresolvedStatus.setText(Integer.toString(unresolvedTreeRoot.getChildCount()));
    }
    //-------------------------------------------------------------------------
    // Show wait message dialog
    //-------------------------------------------------------------------------
    private void waitMessage(String message)
    {
        // A new dialog is made only when none is open. Its width is fixed at 300 pixels after pack
        // sets the height, and it is non-modal so the caller keeps running.
        if (waitDialog == null)
        {
            waitDialog = new JDialog(this, JMXResources.getString("waitMessage"), false);
            waitMessage = new JLabel(message);
            waitDialog.getContentPane().add(waitMessage);
            waitDialog.pack();
            waitDialog.setSize(300, waitDialog.getSize().height);
            waitDialog.setLocationRelativeTo(this);
            waitDialog.setVisible(true);
        }
        else
        {
            // The work runs on the event thread, so a queued repaint would not happen until it
            // finishes. Calling update with the dialog's Graphics paints the new text at once. The
            // Graphics is disposed because getGraphics hands out a new context on each call.
            waitMessage.setText(message);
            waitDialog.setLocationRelativeTo(this);
            waitDialog.toFront();
            Graphics g  = waitDialog.getGraphics();
            waitDialog.update(g);
            g.dispose();
        }
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from WindowListener
    //-------------------------------------------------------------------------
    public void windowActivated(WindowEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from WindowListener
    //-------------------------------------------------------------------------
    public void windowClosed(WindowEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Window Close
    //-------------------------------------------------------------------------
    public void windowClosing(WindowEvent event)
    {
        // Closing the window ends the program through shutDown, the same as the Exit menu item.
        shutDown();
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from WindowListener
    //-------------------------------------------------------------------------
    public void windowDeactivated(WindowEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from WindowListener
    //-------------------------------------------------------------------------
    public void windowDeiconified(WindowEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from WindowListener
    //-------------------------------------------------------------------------
    public void windowIconified(WindowEvent event)
    {
    }
    //-------------------------------------------------------------------------
    // Unused abstract method from WindowListener
    //-------------------------------------------------------------------------
    public void windowOpened(WindowEvent event)
    {
    }
}
