/*
 * Collects VariantRecords in input order, keeping only lines with at least six tab-separated
 * fields.
 */
import java.util.ArrayList;
import java.util.List;

public class VariantSet {
	protected final ArrayList<VariantRecord> records = new ArrayList<VariantRecord>();
	
	void addRecord(String rs){
		String[] line = rs.split("\t");
		if(line.length > 5){
			VariantRecord v = new VariantRecord(rs);
			records.add(v);
		}
	}
	
	public List<VariantRecord> getRecords() {
		return records;
	}
}
