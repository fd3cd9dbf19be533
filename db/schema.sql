-- The six tables that SQLserverConnection reads, with the columns its queries name.
CREATE TABLE BeautyGene (entrezId INTEGER, symbol TEXT);
CREATE TABLE GeneSynonym (entrezId INTEGER, longName TEXT);
CREATE TABLE Pathway (bicPathwayId INTEGER, originName TEXT, pathwayName TEXT);
CREATE TABLE GenePathwayConnector (entrezId INTEGER, bicPathwayId INTEGER);
CREATE TABLE BeautyDrug (bicDrugId INTEGER, name TEXT, nccn TEXT);
CREATE TABLE UnifiedGDConnector (entrezId INTEGER, bicDrugId INTEGER);
