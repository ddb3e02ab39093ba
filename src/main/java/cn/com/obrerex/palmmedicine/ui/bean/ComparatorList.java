/*
 * Orders task entries by their task type code for sorting. Any argument that is not a
 * HomeBean.Result.TaskTraceList throws ClassCastException at the cast.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.Comparator;

public class ComparatorList implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		HomeBean.Result.TaskTraceList cp1 = (HomeBean.Result.TaskTraceList)o1;
		HomeBean.Result.TaskTraceList cp2 = (HomeBean.Result.TaskTraceList)o2;
		int flag = 0;
		
		
		// A null code on either side returns 0, so such entries tie with everything.
		if (cp1.getTaskTypeCode() == null || cp2.getTaskTypeCode() == null) {
			return flag;
		}
		
		flag = cp1.getTaskTypeCode().compareTo(cp2.getTaskTypeCode());
		if (flag == 0) {
			flag = cp1.getTaskTypeCode().compareTo(cp2.getTaskTypeCode());
		}
		
		return flag;
		
	}

}
