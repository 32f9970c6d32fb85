	/**
	 * Chooses between the GUI and the command-line checker from the arguments. No arguments opens
	 * JMXGrinderGUI, and a lone -version or -help prints text and exits with status 0. Any other
	 * arguments go to JMXGrinderCmd as class names, after a leading -verbose flag is stripped and
	 * recorded. All printed banner, version and help text comes from JMXResources.
	 */
	public class JMXGrinder {
		// main entry for command line based operation and for the GUI based operation 
		private static boolean verbose;
		private static final String SPACE = " ";
		
		public static void main(String args[]) {
			
		
			// request GUI
			if (args.length == 0) {
       			new JMXGrinderGUI();
			} else {
				
				// Matched case-sensitively and only as the sole argument; alongside other
				// arguments, -version is passed on as a class name.
				if ( args.length == 1 && args[ 0 ].equals( "-version" ) )  {
					
					JMXGrinder.printVersion ();
					System.exit( 0 );
	
				}
				
				if ( args.length == 1 && args[ 0 ].equals( "-help" ) )  {
					
					JMXGrinder.printUseage ();
					System.exit( 0 );
	
				}
				
				// verbose flag
				if (args[0].toLowerCase().equals( "-verbose" )) {

					// The test above lowercases the first argument, so -VERBOSE also matches; a
					// lone -verbose leaves an empty name array, so only zero totals are printed.
					verbose = true;
					// eat the verbose flag and transfer the FQCNs
					String[] passThroughClassNames = new String[args.length-1];
					System.arraycopy(args, 1,passThroughClassNames,0,args.length-1);
					
					args = passThroughClassNames;

				}else {
					verbose = false;
				}
				
				// command line requested.
				new JMXGrinderCmd(args, verbose);
		}
	}
	/*
	 *  Print Useage
	 */
		private static void printUseage()
	{
		System.out.println ("");

		System.out.println( JMXResources.getString("jmx.grinder.name") + SPACE + JMXResources.getString("jmx.grinder.version") );
		
		System.out.println( JMXResources.getString("copyright1"));
		System.out.println( JMXResources.getString("copyright2" ));
		
		
		// The count is stored as a decimal string; for example "3" prints keys useage1, useage2
		// and useage3 in that order, and a non-numeric value throws NumberFormatException.
		final int useageCount = new Integer( JMXResources.getString( "useageCount" )).intValue();
		
		for (int i = 1; i <= useageCount; i++ )
		{
			final String key = "useage" + Integer.toString(i);
			final String string = JMXResources.getString( key );
		
			System.out.println( removeQuotes(string) );
		}
		
	}
	
	private static void printVersion()
	{
		System.out.println ("");

		System.out.println( JMXResources.getString("jmx.grinder.name") + SPACE + JMXResources.getString("jmx.grinder.version") );
		
		System.out.println( JMXResources.getString("copyright1"));
		System.out.println( JMXResources.getString("copyright2" ));
		System.out.println( JMXResources.getString("version1") + SPACE +
							JMXResources.getString("jmx.specification.name") + SPACE +
							JMXResources.getString("jmx.specification.version") + SPACE +
							JMXResources.getString("version2") );

	}
	
	/**
	 * Replace every double-quote character with a space
	 */
		private static String removeQuotes(String string ) {
			
		// Length is kept because each quote becomes a space, so a resource text of "x" including
		// its quotes prints as " x ".
		return string.replace('"', ' ');
	}
}
