/*
 * Checks that the resource-list action resolves to its view and that the loaded resources include,
 * anywhere in the list, the entry whose action name is this same list action.
 */
package com.daldetec.rdp4j.generalapps.functiongroup;

import java.util.List;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;

public class FunctionResActionTest extends WebTestCase {

	public void testResourceList() throws Exception {
		assertEquals("/generalapps/functionres/toFuncResList.jsp", run(login(), "/generalapps/functionRes_findFunctionResList.do"));
		boolean found = false;
		for (Object o : (List<?>) findValueAfterExecute("functionResBOList")) {
			found |= "/functionRes_findFunctionResList.do".equals(((PTFunctionResBO) o).getActionName());
		}
		assertTrue(found);
	}
}
