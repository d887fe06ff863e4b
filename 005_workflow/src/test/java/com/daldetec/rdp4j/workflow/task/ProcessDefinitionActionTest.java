/*
 * Uploads a copy of the demo process definition under a fresh key as a real multipart request,
 * finds the new deployment in the list, and inspects its definition and instances. It then deletes
 * the deployment. upload() builds its own request and calls the Struts dispatcher, because the
 * file must travel as a multipart body.
 */
package com.daldetec.rdp4j.workflow.task;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;
import org.apache.struts2.dispatcher.Dispatcher;
import org.jbpm.api.ProcessDefinition;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.opensymphony.xwork2.ActionContext;

public class ProcessDefinitionActionTest extends WorkflowBoxTestCase {

	/** Posts the definition as an uploaded file (multipart) and returns the new deployment's id. */
	private String upload(HttpSession session, String deployName, String xml) throws Exception {
		String boundary = "rdp4jBoundary";
		// The body is a hand-built multipart form: a deployName field and an uploads file part,
		// separated by the boundary also given in the content type.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"deployName\"\r\n\r\n" + deployName
				+ "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"uploads\"; filename=\"p.jpdl.xml\"\r\n"
				+ "Content-Type: text/xml\r\n\r\n" + xml + "\r\n--" + boundary + "--\r\n";
		request = new MockHttpServletRequest(servletContext, "POST", "/workflow/processDefinition_upload.do");
		request.setSession(session);
		request.setContentType("multipart/form-data; boundary=" + boundary);
		request.setCharacterEncoding("UTF-8");
		request.setContent(body.getBytes("UTF-8"));
		response = new MockHttpServletResponse();
		// Struts reuses a value stack it finds on the context, so clearing it makes this request
		// start with a fresh one.
		ActionContext.getContext().setValueStack(null);
		Dispatcher.getInstance().serviceAction(Dispatcher.getInstance().wrapRequest(request, servletContext), response,
				servletContext, getActionMapping(request));
		assertEquals("/workflow/pd/findPDList.jsp", response.getForwardedUrl());
		// deployMap maps deployment id to name; the unique deployName makes the match unambiguous.
		for (Map.Entry<?, ?> deployment : ((Map<?, ?>) request.getAttribute("deployMap")).entrySet()) {
			if (deployName.equals(deployment.getValue())) {
				return (String) deployment.getKey();
			}
		}
		throw new AssertionError("not deployed: " + deployName);
	}

	public void testUploadListInfoAndDeleteADeployment() throws Exception {
		HttpSession session = login();
		assertEquals("/workflow/pd/toUpload.jsp", run(session, "/workflow/processDefinition_toUpload.do"));
		String key = unique("uploaded");
		// Replacing the key attribute lets the uploaded definition live beside the demo definition
		// deployed under KEY.
		String xml = IOUtils.toString(getClass().getResourceAsStream("/process/demo.jpdl.xml"), "UTF-8")
				.replace("key=\"" + KEY + "\"", "key=\"" + key + "\"");
		String deployId = upload(session, unique("deployment-"), xml);

		assertEquals("/workflow/pd/findPDList.jsp",
				run(session, "/workflow/processDefinition_findPDList.do", "deployId", deployId));
		List<?> pdList = (List<?>) request.getAttribute("pdList");
		assertEquals(1, pdList.size());
		String pdId = ((ProcessDefinition) pdList.get(0)).getId();
		assertEquals(key, ((ProcessDefinition) pdList.get(0)).getKey());

		// Two instances of the new key: one stays open and one is run to 结束, giving one active and
		// one ended instance below.
		commitDraft(session, key, unique("PD"), unique("pd-"), 1, 1);
		PTTodo ending = commitDraft(session, key, unique("PD"), unique("pd-"), 1, 1);
		assertNull(commitProc(commitProc(ending, "公司领导批示", 1), "结束", 1));
		assertEquals("/workflow/pd/getPDInfo.jsp", run(session, "/workflow/processDefinition_getPDInfo.do", "pdId", pdId));
		assertEquals(pdId, ((ProcessDefinition) request.getAttribute("processDefinition")).getId());
		assertEquals(1, size(request.getAttribute("piList")));
		assertEquals(1, size(request.getAttribute("hisPiList")));

		// Deleting the deployment removes it from deployMap and its definition from pdList.
		assertEquals("/workflow/pd/findPDList.jsp",
				run(session, "/workflow/processDefinition_delDeploy.do", "deployId", deployId));
		assertFalse(((Map<?, ?>) request.getAttribute("deployMap")).containsKey(deployId));
		for (Object pd : (List<?>) request.getAttribute("pdList")) {
			assertFalse(pdId.equals(((ProcessDefinition) pd).getId()));
		}
	}
}
