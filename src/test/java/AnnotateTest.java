/*
 * Checks the annotation tool end to end. The test builds a SQLite database in a temporary folder
 * from db/schema.sql and a few seeded rows. It then runs MainFetcher.main on a fixed variant list
 * and compares the written output text exactly. The same database is annotated twice, under two
 * input file names.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnnotateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Only the BRAF, p53-synonym and NOGENE lines are expected in the output; the comment line,
	 * the "-" line and the five-column rs0 line are absent.
	 */
	private static final String INPUT =
		"# comment\n" +
		"-\tskipped\n" +
		"1\t100\trs0\tA\tG\n" +
		"7\t140453136\trs113488022\tA\tT\tBRAF\n" +
		"17\t7577120\trs28934576\tC\tT\ttumor protein p53\n" +
		"3\t300\trs3\tG\tC\tNOGENE\n";

	/**
	 * The NOGENE line keeps its five input columns with nothing added, and the p53 line ends in an
	 * empty drug column.
	 */
	private static final String ROWS =
		"7\t140453136\trs113488022\tA\tT\tSRC=KEGG;NAME=MAPK signaling|SRC=Reactome;NAME=Apoptosis\t{MAPK signaling={BRAF={DRUG=vemurafenib;NCCN=1}}}\n" +
		"17\t7577120\trs28934576\tC\tT\tSRC=Reactome;NAME=Apoptosis\t\n" +
		"3\t300\trs3\tG\tC\n";

	private void insert(Connection c, String sql, Object... values) throws Exception {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			// JDBC parameters are 1-based, so values[0] binds to the first "?".
			for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
			ps.executeUpdate();
		}
	}

	/**
	 * Both input and output live under the temporary folder, so each call with a different
	 * inputName writes separate files.
	 */
	private String annotate(String db, String inputName) throws Exception {
		Path in = tmp.getRoot().toPath().resolve(inputName);
		Path out = tmp.getRoot().toPath().resolve(inputName + ".out");
		Files.writeString(in, INPUT);
		MainFetcher.main(new String[] {"-i", in.toString(), "-o", out.toString(), "-db", db});
		return Files.readString(out);
	}

	@Test
	public void annotatesVariantsWithPathwaysAndDrugTree() throws Exception {
		String db = tmp.getRoot().toPath().resolve("test.sqlite").toString();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement s = c.createStatement()) {
			// Splitting on ";" requires that no schema statement contains a semicolon; the blank
			// fragment after the last one is skipped.
			for (String sql : Files.readString(Paths.get("db/schema.sql")).split(";")) {
				if (!sql.trim().isEmpty()) s.execute(sql);
			}
			// The p53 variant matches only through GeneSynonym to 7157, which links to Apoptosis
			// but to no drug.
			insert(c, "INSERT INTO BeautyGene VALUES (?, ?)", 673, "BRAF");
			insert(c, "INSERT INTO GeneSynonym VALUES (?, ?)", 7157, "tumor protein p53");
			insert(c, "INSERT INTO Pathway VALUES (?, ?, ?)", 1, "KEGG", "MAPK signaling");
			insert(c, "INSERT INTO Pathway VALUES (?, ?, ?)", 2, "Reactome", "Apoptosis");
			insert(c, "INSERT INTO GenePathwayConnector VALUES (?, ?)", 673, 1);
			insert(c, "INSERT INTO GenePathwayConnector VALUES (?, ?)", 673, 2);
			insert(c, "INSERT INTO GenePathwayConnector VALUES (?, ?)", 7157, 2);
			insert(c, "INSERT INTO BeautyDrug VALUES (?, ?, ?)", 10, "vemurafenib", "1");
			insert(c, "INSERT INTO UnifiedGDConnector VALUES (?, ?)", 673, 10);
		}
		// With the same data, the SAMPLE_1 run is expected to start with a header line, but the
		// sample.txt run is not.
		assertEquals("#Chr\tPosition\tdbSNP\tRef\tAlt\tIncludedPathways\tKEGGBasedTarget(Beauty)\n" + ROWS,
				annotate(db, "SAMPLE_1"));
		assertEquals(ROWS, annotate(db, "sample.txt"));
	}
}
