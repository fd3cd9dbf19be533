/**
 * Holds one variant parsed from a tab-separated line, where columns 0 to 5 are chromosome,
 * position, dbSNP ID, ref, alt and gene symbol; the Entrez ID is set later by the lookup and stays
 * 0 until then. The three string forms render it as colon-separated tagged fields, as five
 * tab-separated VCF-style columns, or as symbol;entrezID.
 */
public class VariantRecord {
	
	private String chr;
	private long position;
	private String dbSNPID;
	private String ref;
	private String alt;
	private String geneSymbol;
	private int entrezID;

	public VariantRecord() {
		
	}
	
	public VariantRecord(String str){
		String[] line = str.split("\t");
		chr = line[0];
		// Throws NumberFormatException if the second column is not a whole number; columns past
		// the sixth are ignored.
		position = Long.parseLong(line[1]);
		dbSNPID = line[2];
		ref = line[3];
		alt = line[4];
		geneSymbol = line[5];
	}
	
	public String getChr() {
		return chr;
	}

	public void setChr(String chr) {
		this.chr = chr;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public String getDbSNPID() {
		return dbSNPID;
	}

	public void setDbSNPID(String dbSNPID) {
		this.dbSNPID = dbSNPID;
	}

	public String getGeneSymbol() {
		return geneSymbol;
	}

	public void setGeneSymbol(String geneSymbol) {
		this.geneSymbol = geneSymbol;
	}

	public int getEntrezID() {
		return entrezID;
	}

	public void setEntrezID(int entrezID) {
		this.entrezID = entrezID;
	}

	public String toStringSNP(){
		return "CHR="+chr+":POS="+position+":RSID="+dbSNPID+":REF="+ref+":ALT="+alt;
	}
	
	public String toStringSNP_vcf(){
		return chr+"\t"+position+"\t"+dbSNPID+"\t"+ref+"\t"+alt;
	}
	
	public String toStringGene(){
		return geneSymbol+";"+entrezID;
	}
	
}
