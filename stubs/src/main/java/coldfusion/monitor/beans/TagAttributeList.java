/*
 * Stands in for the host's coldfusion.monitor.beans.TagAttributeList: one name and value.
 */
package coldfusion.monitor.beans;

public class TagAttributeList {

    private String name;
    private String value;

    public TagAttributeList(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }

}
