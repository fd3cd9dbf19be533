/*
 * Opens one SQLite connection, held in a static field shared by every instance, and answers two
 * lookups on it: a gene symbol to an Entrez ID, and an Entrez ID to its pathway list plus a nested
 * pathway, gene and drug tree for its KEGG pathways. The Options constructor must run before any
 * lookup, since the no-argument constructor leaves the connection unset. Connection failures end
 * the process with status 1; query failures are printed and yield 0 or empty strings.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public class SQLserverConnection {
	/**
	 * Static, so constructing a second instance replaces the connection seen by all instances.
	 */
	static Connection conn = null;
	
	public SQLserverConnection(){
		
	}
	
	/**
	 * Loads the SQLite JDBC driver, opens the file named by o.db, and turns off the rollback
	 * journal before any lookup runs.
	 */
	public SQLserverConnection(Options o){
		try{
			Class.forName("org.sqlite.JDBC");
		}catch (ClassNotFoundException e) {
			System.out.println("Please ensure CLASSPATH to your Database Driver is correct.");
			e.printStackTrace();
			System.exit(1);
		}
		
		try {
			conn =DriverManager.getConnection("jdbc:sqlite:" + o.db);
			Statement setup = conn.createStatement();
			String pragma = "PRAGMA journal_mode = OFF" ;
			setup.execute(pragma);
			// The pragma returns a row; left open, its statement keeps later lookups from committing.
			setup.close();
			if(conn != null){
				System.out.println("Database Connected...");
			} else {
				System.out.println("Database connection Failed! Contact Admin.");
				System.exit(1);
			}
		} catch(SQLException e){
			System.out.println("An Unhandled Error Has Occured in the DataBase Connection");
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	/**
	 * Queries the primary gene table first and consults the synonym table only when no row
	 * matches; the first row of the query that hits is parsed as an int. Returns 0 when neither
	 * matches or a database error occurs, which callers treat as not found.
	 */
	public int getEntrezId_greedy(String symbl){
		String SQL = "SELECT entrezId FROM BeautyGene WHERE symbol=?";
		String SQL2 = "SELECT entrezId FROM GeneSynonym WHERE longName = ?";
		// Closing each statement also closes its result set.
		try (PreparedStatement stmt = conn.prepareStatement(SQL)) {
			stmt.setString(1, symbl);
			ResultSet rs = stmt.executeQuery();
			if(rs.next()){
				return Integer.parseInt(rs.getString(1));
			} else {
				// fall back to the synonym table
				try (PreparedStatement stmt2 = conn.prepareStatement(SQL2)) {
					stmt2.setString(1, symbl);
					ResultSet rs2 = stmt2.executeQuery();
					if(rs2.next()) return Integer.parseInt(rs2.getString(1));
					else return 0;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Returns a two-element array: index 0 holds every pathway of the gene as SRC=...;NAME=...
	 * joined by '|', index 1 the drug tree for its KEGG pathways, or an empty string when there
	 * are none or on error.
	 */
	public String[] getPathways(int ezId){
		String[] returnable = {"",""};
		String SQL = "SELECT p.bicPathwayId,p.originName,p.pathwayName FROM GenePathwayConnector AS gp JOIN Pathway AS p ON gp.bicPathwayId = p.bicPathwayId WHERE gp.entrezId = "+ezId;
		String SQL2 = "SELECT p.pathwayName,g.symbol,m.bicDrugId,m.name,m.nccn "+
						"FROM Pathway AS p JOIN GenePathwayConnector AS gp ON p.bicPathwayId = gp.bicPathwayId "+
						"JOIN UnifiedGDConnector AS gd ON gp.entrezId = gd.entrezId "+
						"JOIN BeautyDrug AS m ON gd.bicDrugId = m.bicDrugId "+
						"JOIN BeautyGene AS g ON gp.entrezId = g.entrezId "+
						"WHERE  p.bicPathwayId IN (";
		
		try (Statement stmt = conn.createStatement(); Statement stmt2 = conn.createStatement()) {
			ResultSet rs = stmt.executeQuery(SQL);
			ArrayList<String> pathwayNames = new ArrayList<String>();
			ArrayList<String> pathwayIds = new ArrayList<String>();
			while(rs.next()){
				pathwayNames.add("SRC="+rs.getString(2)+";NAME="+rs.getString(3));
				// Only pathways whose source column is exactly "KEGG" feed the drug query.
				if(rs.getString(2).equals("KEGG")) pathwayIds.add(rs.getString(1));
			}
			
			returnable[0] = join(pathwayNames,"|");
			if(pathwayIds.size()!=0){
				String retrivedPathways = join(pathwayIds,",");
				// The IDs are inlined into the IN list, so ids 12 and 40 end the query with IN
				// (12,40).
				ResultSet rs2 = stmt2.executeQuery(SQL2+retrivedPathways+")");
				System.out.println(retrivedPathways);
				// pathway name -> gene symbol -> drug entry -> NCCN value
				TreeMap treeMap = new TreeMap<String, TreeMap>();
				while(rs2.next()){
					// Rows merge so each pathway name holds one branch per gene symbol, and a
					// repeated drug name under the same gene overwrites its earlier NCCN value.
					if(treeMap.get(rs2.getString(1))!=null){
						TreeMap geneBranchExist = (TreeMap) treeMap.get(rs2.getString(1));
						if(geneBranchExist.get(rs2.getString(2))!=null){
							TreeMap drugBranchExist = (TreeMap) geneBranchExist.get(rs2.getString(2));
							drugBranchExist.put("DRUG="+rs2.getString(4)+";NCCN", rs2.getString(5));
						} else {
							TreeMap drugBranch = new TreeMap();
							drugBranch.put("DRUG="+rs2.getString(4)+";NCCN", rs2.getString(5));
							geneBranchExist.put(rs2.getString(2), drugBranch);
						}
					} else {
						TreeMap geneBranch = new TreeMap();
						TreeMap drugBranch = new TreeMap();
						drugBranch.put("DRUG="+rs2.getString(4)+";NCCN", rs2.getString(5));
						geneBranch.put(rs2.getString(2), drugBranch);
						treeMap.put(rs2.getString(1), geneBranch);
					}
				}
				// TreeMaps sort keys at every level, and the printed form looks like
				// {P1={G1={DRUG=d;NCCN=v}}}.
				returnable[1] = treeMap.toString();
			}
			
			
			return returnable;
		} catch(SQLException e){
			e.printStackTrace();
		}
		return returnable;
	}
	
	/**
	 * Builds the result in a char array sized up front from the item lengths plus one separator
	 * per gap, so ["a","bc"] with "|" needs 1+2+1 = 4 chars and gives "a|bc".
	 */
	static String join(Collection<?> items, String sep){
		if (items.size() == 0) return "";
	    String[] strings = new String[items.size()];
	    int length = sep.length() * (items.size() - 1);
	    int idx = 0;
	    for (Object item: items) {
	        String str = item.toString();
	        strings[idx++]=  str;
	        length += str.length();
	    }
	    char[] chars = new char[length];
	    int pos = 0;
	    for (String str: strings) {
	        str.getChars(0, str.length(), chars, pos);
	        pos += str.length();
	        // A separator is written only while space remains, which keeps it off the end of the
	        // last item.
	        if (pos < chars.length) { // more strings to come
	            sep.getChars(0, sep.length(), chars, pos);
	            pos += sep.length();
	        }
	    }
	    return new String(chars);
	}

}
