/*
 * Reads tab-separated variant lines, resolves each gene symbol to an Entrez ID through the
 * database lookups, and writes each variant as five VCF-style columns, adding its pathway list and
 * KEGG drug tree when an ID was found. All records are loaded first, then all IDs resolved, and
 * only then is the output opened.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Pattern;

public class MainFetcher {

	public static void main(String[] args) throws IOException, InterruptedException {

		Options opt = new Options(args);
		SQLserverConnection connect = new SQLserverConnection(opt);
		VariantSet vars = new VariantSet();
		try (BufferedReader readbuffer = new BufferedReader(new FileReader(opt.file))) {
			String strRead;
			while((strRead=readbuffer.readLine())!=null){
				// Lines starting with '-' or '#' count as headers; lines with too few fields are
				// dropped inside addRecord.
				if(!strRead.startsWith("-") && !strRead.startsWith("#")){
					vars.addRecord(strRead);
				}
			}
		}
		for(VariantRecord v:vars.getRecords()){
			v.setEntrezID(connect.getEntrezId_greedy(v.getGeneSymbol()));
		}
		try (BufferedWriter out = new BufferedWriter(new FileWriter(opt.output))) {
			// The header row is written only for input names ending like ABC_1 or ABC_1_GENE;
			// ABC_2 gets none.
			if (Pattern.compile("[A-Z]+_1(_GENE)?$").matcher(opt.filename).find()){
				out.write("#Chr\tPosition\tdbSNP\tRef\tAlt\tIncludedPathways\tKEGGBasedTarget(Beauty)\n");
			}
			for(VariantRecord v:vars.getRecords()){
				// Zero is the lookup's not-found value, so such rows carry only the variant
				// columns.
				if(v.getEntrezID()==0){
					out.write(v.toStringSNP_vcf()+"\n");
					continue;
				}
				String[] pt = connect.getPathways(v.getEntrezID());
				out.write(v.toStringSNP_vcf()+"\t"+pt[0]+"\t"+pt[1]+"\n");
			}
		}

	}

}
