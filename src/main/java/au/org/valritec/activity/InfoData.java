/*
 * Plain holder for one nutrient's text: id, names, units, three limits, and a message plus two
 * info strings for each level. It has no behaviour.
 */
package au.org.valritec.activity;

public class InfoData {
    public String id;
    public String displayName;
    public String fieldName;
    public String units;

    public String limitLow;
    public String limitMed;
    public String limitHigh;

    public String msgLevelLow;
    public String msgLevelMed;
    public String msgLevelHigh;

    public String infoLevelLow;
    public String infoLevelMed;
    public String infoLevelHigh;

    public String infoLevelLow2;
    public String infoLevelMed2;
    public String infoLevelHigh2;
}
