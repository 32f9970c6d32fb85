/**
 * Checks each named class for MBean compliance from the command line, prints one report per class,
 * then prints a summary and ends the process with a status code. The constructor stores the
 * verbose flag in a static field, runs checkMBean over the names in order, then calls printTotals.
 * Because printTotals calls System.exit, the constructor never returns normally. checkMBean loads
 * each class, passes it to GrinderWrapper.testCompliance, adds one to one of four instance
 * counters, and picks the standard or dynamic print method from the result's type.
 */
public class JMXGrinderCmd {

	/**
	 * Handles the command line operation of the MBean compliance checking grinder
	 */
	private int standardCompliantCount = 0;
	private int dynamicCompliantCount = 0;
	private int unresolvedCount = 0;
	private  int nonCompliantCount = 0;
	/**
	 * Static, so it is shared across instances; the constructor overwrites it before any print
	 * method reads it.
	 */
	private static boolean verbose;
	private final static String SPACE = " ";
	
	public JMXGrinderCmd( String[] classNames, boolean verbose ) {
		
		// Set before the loop so that every report in this run follows the same setting.
		JMXGrinderCmd.verbose = verbose;
		
		for ( int i = 0; i < classNames.length; i++ ) {
			
			 checkMBean( classNames[ i ] );
				
		}
		
		// Ends the JVM, so nothing placed after this call in the constructor would run.
		printTotals();
		
	}
  
	private void checkMBean( String className ) {
		
		try {
			 
			 // Class.forName loads and initializes the class; a ClassNotFoundException here falls
			 // to the general catch and counts as unresolved.
			 Class clazz = Class.forName( className );
			 Object result = GrinderWrapper.testCompliance( clazz );
				
			// An MBeanInfo result means a standard MBean; any other result is cast as a dynamic
			// MBean's constructor array, and a failed cast throws ClassCastException, which is
			// counted as unresolved.
			if ( result instanceof MBeanInfo ) {
					
				standardCompliantCount++;
				printStandardMBeanInfo( ( MBeanInfo ) result );
					
			} else {
					
				dynamicCompliantCount++;
				printDynamicMBeanInfo ( className, ( MBeanConstructorInfo [] ) result );
				}
			
		}catch ( NotCompliantMBeanException ncmex ) {
				
			// This catch must stay ahead of the general Exception catch, or non-compliant classes
			// would no longer get their own count.
			nonCompliantCount++;
			printNonCompliantMBean ( className, ncmex );
				
		}catch ( Exception ex ) {
				
			// Each path through the try or either catch raises exactly one counter, which keeps
			// the summary total equal to the number of names checked.
			unresolvedCount++;
			this.printUnresolvedMBean ( className, ex );
		}
		
	}
	/**
	 * In verbose mode each constructor is numbered from 1 with its parameter types, so a
	 * constructor taking an int and a String prints as "Name( int java.lang.String )", followed by
	 * a blank line. Both modes end with the same one-line compliance notice.
	 */
	private void printDynamicMBeanInfo ( String className, MBeanConstructorInfo [] mbci ) {
		
		if ( JMXGrinderCmd.verbose ) {
			
			System.out.println( JMXResources.getString( "className" ) + SPACE + ":" + SPACE + className );
			
			for ( int i = 0; i < mbci.length; i++ ) {
				System.out.print( "  " + JMXResources.getString( "constructorInfo" ) + 
											SPACE + (i + 1) +
											SPACE + ":" +
											SPACE + mbci[i].getName() + "(" + SPACE);
				
				MBeanParameterInfo[] params = mbci[i].getSignature();
				for ( int j = 0; j < params.length; j++ ) {
					System.out.print( params[ j ].getType() + SPACE );
				}
				
				System.out.println( ")" );
				System.out.println ();
			}
			
			System.out.println( className + SPACE + "-" + SPACE + JMXResources.getString( "jmxDynamicMBeanCompliant" ) );
			
		} else {
				System.out.println( className + SPACE + "-" + SPACE + JMXResources.getString( "jmxDynamicMBeanCompliant" ) );
		}
		
	}
		
	private void printNonCompliantMBean ( String className, NotCompliantMBeanException ncmex ) {
		System.out.println( className + SPACE + "-" + SPACE + JMXResources.getString( "notJMXCompliant" ) + SPACE + ":" + SPACE + ncmex.toString() );
		// The blank line only separates this entry from the next class's verbose block.
		if ( JMXGrinderCmd.verbose ) {
			System.out.println ();		
		}
	}
	
	/**
	 * Verbose output numbers constructors, operations (return type, name, parameter types) and
	 * attributes (name, type, readable and writable flags) from 1 each. It then prints the
	 * compliance line and a single blank line after the whole MBean, unlike the dynamic report,
	 * which adds a blank line after every constructor.
	 */
	private void printStandardMBeanInfo( MBeanInfo mbi ) {
		
		// Print out the details of the standard MBean
		if ( JMXGrinderCmd.verbose ) { 
			
			System.out.println( JMXResources.getString( "className" ) + SPACE + ":" + SPACE + mbi.getClassName() );
		
			MBeanConstructorInfo[] constructors = mbi.getConstructors();
			for ( int i = 0; i < constructors.length; i++ ) {
				System.out.print( "  " + JMXResources.getString( "constructorInfo" ) + 
										SPACE + (i + 1) +
										SPACE + ":" +
										SPACE + constructors[i].getName() + "(" + 
										SPACE );
				MBeanParameterInfo [] params = constructors[i].getSignature();
				for ( int j = 0; j < params.length; j++ ) {
					System.out.print( params[ j ].getType() + SPACE );
				}
				System.out.println( ")" );
			}
			
			MBeanOperationInfo[] operations = mbi.getOperations();
			for ( int i = 0; i < operations.length; i++ ) {
				System.out.print( "  " + JMXResources.getString( "operationInfo") + 
										SPACE + (i + 1) +
										SPACE + ":" +
										SPACE + operations[i].getReturnType() +
										SPACE + operations[i].getName() + "(" +
										SPACE );
				MBeanParameterInfo[] params = operations[i].getSignature();
				for ( int j = 0; j < params.length; j++ ) {
					System.out.print( params[ j ].getType() + SPACE );
				}
				System.out.println( ")" );
			}
			
			MBeanAttributeInfo[] attributes = mbi.getAttributes();
			for ( int i = 0; i < attributes.length; i++ ) {
				System.out.println( "  " + JMXResources.getString( "attributeInfo" ) + 
										SPACE + (i + 1) +
										SPACE + ":" +
										SPACE + JMXResources.getString( "attributeName" ) + "=" + attributes[i].getName() +
										SPACE + JMXResources.getString( "attributeType" ) + "=" + attributes[i].getType() +
										SPACE + JMXResources.getString( "attributeIsReadable" ) + "=" + attributes[i].isReadable() +
										SPACE + JMXResources.getString( "attributeIsWriteable" ) + "=" + attributes[i].isWritable() );
			}
			
			System.out.println( mbi.getClassName() + SPACE + "-" + SPACE + JMXResources.getString( "jmxStandardMBeanCompliant" ) );
			System.out.println ();		
		
		} else {
	
			// ok now print a boring not verbose support notice
			System.out.println( mbi.getClassName() + SPACE + "-" + SPACE + JMXResources.getString( "jmxStandardMBeanCompliant" ) );
				
		}
		
	}
	
		private void printTotals() {
			
		System.out.println( JMXResources.getString( "summary" ) + ":" );
		System.out.println( "  " + JMXResources.getString( "jmxStandardMBeanCompliant" )  + SPACE + ":" + SPACE + standardCompliantCount );
		System.out.println( "  " + JMXResources.getString( "jmxDynamicMBeanCompliant" )  + SPACE + ":" + SPACE + dynamicCompliantCount );
		System.out.println( "  " + JMXResources.getString( "notJMXCompliant" )  + SPACE + ":" + SPACE + nonCompliantCount );
		System.out.println( "  " + JMXResources.getString( "unresolvedClass" )  + SPACE + ":" + SPACE + unresolvedCount );
		System.out.println( "-------------------------------------" );
		// Since each completed checkMBean call raises exactly one counter, for example 2 standard,
		// 1 dynamic, 0 non-compliant and 1 unresolved gives a total of 4, one per name.
		System.out.println( "  " + JMXResources.getString( "total" ) + SPACE + ":" + SPACE + ( standardCompliantCount + dynamicCompliantCount + nonCompliantCount + unresolvedCount ) );
		System.out.println( "-------------------------------------" );
		System.out.println (); 
		
		
		// Exit status: 1 if any class was unresolved, -1 if any was not compliant, 0 otherwise
		if ( unresolvedCount > 0 ) {
			System.exit( 1 );
		}

		if ( nonCompliantCount > 0 ) {
			System.exit( -1 );
		}
		
		System.exit(0);
	}
	
	private void printUnresolvedMBean ( String className, Exception ex ) {
		System.out.println( className + SPACE + "-" + SPACE + JMXResources.getString( "unresolvedClass" ) + SPACE + ":" + SPACE + ex.toString() );
		// The blank line only appears in verbose mode, matching the spacing of the non-compliant
		// report.
		if ( JMXGrinderCmd.verbose ) {
			System.out.println ();		
		}
	}
	
}
