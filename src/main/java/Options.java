/**
 * Parses command-line flags into public fields read by the fetcher and the database connection; -i
 * sets both the input path and its bare file name, and no arguments or -h prints usage and exits
 * with status 0.
 */
public class Options {
	public String file = null;
	public String filename = null;
	public String output = "OUT";
	public String db = "Y:/bsi/tertiary/sample_user/s112224.Beauty_Annotation/Im_Clinic_Mod/db/druggable.sqlite";
    private final String helpString=
	"-i <input_file>\n" +
	"-o <output_file>\n" +
	"-db <path to database>\n";
	
	public Options(){}
	public Options(String[] args){
		if(args.length < 1){
			System.out.println("Parameters are required!");
            System.out.println(helpString);
            System.exit(0);
		}
		// Each flag takes the next argument as its value, unknown arguments are ignored, and a
		// repeated flag overrides the earlier one.
		for(int i = 0; i<args.length; i++){
			if (args[i].equals("-h") || args[i].equals("--help")) {
                System.out.println(helpString);
                System.exit(0);
            }
			else if (args[i].equals("-o"))
				output = args[i+1];
			else if (args[i].equals("-i")){
				file = args[i+1];
				filename = getFileName(file);
			}
			else if (args[i].equals("-db"))
				db = args[i+1];
		}
	}
	
	/**
	 * Keeps the text after the last '/', so "data/x_1.txt" gives "x_1.txt"; a path without '/' is
	 * returned whole.
	 */
	private String getFileName(String f){
		return f.substring(f.lastIndexOf('/') + 1, f.length());
	}

}
