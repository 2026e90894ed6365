/*
 * Gathers ReferenceDir entries in a list that starts empty. set_reference_dir appends one entry at
 * a time, while the list accessors expose or replace the whole list.
 */
package configInfo;

import java.util.ArrayList;

public class ReferenceDirs {
	
	ArrayList <ReferenceDir> referenceDirList;

	public ReferenceDirs(){
		referenceDirList = new ArrayList<ReferenceDir>();
	}
	// アクセサ
	public ArrayList<ReferenceDir> getReferenceDirList() {
		return referenceDirList;
	}

	public void setReferenceDirList(ArrayList<ReferenceDir> referenceDirList) {
		this.referenceDirList = referenceDirList;
	}

	public void set_reference_dir(ReferenceDir rd){
		// Keeps insertion order, and the same entry may be added more than once.
		referenceDirList.add(rd);
	}
}
