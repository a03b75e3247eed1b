/*
 * A plain data holder with public fields and no checks, filled and read by the code that uses it.
 */
package unnamed;

/**
 * One row of the familyMembers table; relationship is the _id of a relationshiptype row.
 */
public class FamilyMember {
    public int id;
    public String name;
    public String birthday;
    public String gender;
    public int relationship;
    public String imagePath;
}
