/*
 * Tests the dynamic form part without a container. stateFor runs DynamicFormInterceptor on a bare
 * request through a proxied invocation that reports the state the interceptor chose. The page,
 * textfield and render helpers drive the JSP tags on mock page contexts rooted at the part's web
 * content. page puts a fresh FormStateBean into FormStateHolder, sets the state and renders
 * ControlFileTag, which loads the control file into FormManager for the field tags rendered
 * afterwards. The tests cover which request attribute decides the state, parsing once and
 * reloading on change, each tag's output per state, and the generic tag passing the permission to
 * its body.
 */
package com.daldetec.rdp4j.dynamicform;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts2.StrutsStatics;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.dynamicform.bean.ComponentBean;
import com.daldetec.rdp4j.dynamicform.util.FormStateBean;
import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;
import com.daldetec.rdp4j.dynamicform.util.FormStateHolder;
import com.daldetec.rdp4j.dynamicform.web.interceptor.DynamicFormInterceptor;
import com.daldetec.rdp4j.dynamicform.web.views.jsp.CheckboxTag;
import com.daldetec.rdp4j.dynamicform.web.views.jsp.CommonStruts2Tag;
import com.daldetec.rdp4j.dynamicform.web.views.jsp.ControlFileTag;
import com.daldetec.rdp4j.dynamicform.web.views.jsp.RadioTag;
import com.daldetec.rdp4j.dynamicform.web.views.jsp.SubmitTag;
import com.daldetec.rdp4j.dynamicform.web.views.jsp.TextFieldTag;
import com.daldetec.rdp4j.dynamicform.web.views.jsp.TextareaTag;
import com.daldetec.rdp4j.workflow.common.vo.WorkflowVO;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;

/** The form state of a request, control files and the state-aware tags, driven as a page drives them. */
public class DynamicFormTest extends WebTestCase {

	/** the web content of the part, where pages name their control files */
	private MockServletContext webContent = new MockServletContext("file:../002_dynamicform/src/main/webapp");

	/**
	 * page leaves a FormStateBean in FormStateHolder; releasing it here stops a state from leaking
	 * into the next test.
	 */
	protected void tearDown() throws Exception {
		FormStateHolder.release();
		super.tearDown();
	}

	/** Runs the interceptor on a request with the given attributes; the action answers the state it sees. */
	private String stateFor(Object... attributes) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		// The arguments are name/value pairs; the i + 1 bound drops a trailing unpaired name
		// instead of reading past the end.
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			req.setAttribute((String) attributes[i], attributes[i + 1]);
		}
		final ActionContext context = new ActionContext(Collections.<String, Object> singletonMap(StrutsStatics.HTTP_REQUEST, req));
		// The proxy answers getInvocationContext with the context holding the request, and every
		// other call, invoke among them, with the state currently in the holder. So intercept's
		// return value is the state it set up for the action.
		ActionInvocation invocation = (ActionInvocation) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ActionInvocation.class }, (proxy, method, args) -> "getInvocationContext".equals(method.getName())
						? context : FormStateHolder.getFormStateBean().getState());
		String state = new DynamicFormInterceptor().intercept(invocation);
		// The interceptor must release the holder before intercept returns, or a state would
		// outlive its request.
		assertNull("released after the request", FormStateHolder.getFormStateBean());
		return state;
	}

	private static WorkflowVO workflow(String taskName, String step) {
		WorkflowVO vo = new WorkflowVO();
		vo.setTaskName(taskName);
		vo.setStep(step);
		return vo;
	}

	public void testStateComesFromTheRequestAttributes() throws Exception {
		WorkflowVO todo = workflow("部门审批", "");
		assertEquals("wf02", stateFor("STATE_NAME", "wf02", "isCouterSign", "true", "workflowStateEAM", "todo", "workflowVO", todo));
		assertEquals("readonly", stateFor("isCouterSign", "true", "workflowStateEAM", "todo", "workflowVO", todo));
		assertEquals("部门审批", stateFor("workflowStateEAM", "draft", "workflowVO", todo));
		assertNull(stateFor("workflowStateEAM", "todo"));
		assertEquals("did", stateFor("workflowStateEAM", "did", "workflowVO", workflow("部门审批", "did")));
		assertEquals("end", stateFor("workflowVO", workflow("", "end")));
		assertEquals("signTodo", stateFor("workflowStateEAM", "signTodo"));
		assertEquals("signEnd", stateFor("workflowStateEAM", "signEnd"));
		assertEquals("readonly", stateFor());
	}

	/** Renders one tag on a page of the part's web content; returns what it writes. */
	private String render(BodyTagSupport tag) throws Exception {
		MockHttpServletResponse out = new MockHttpServletResponse();
		// Each render gets its own response, so the returned text holds only this tag's output;
		// calling doStartTag and then doEndTag is how a page runs a tag without a body.
		tag.setPageContext(new MockPageContext(webContent, request, out));
		tag.doStartTag();
		tag.doEndTag();
		return out.getContentAsString();
	}

	private void page(String controlFile, String state) throws Exception {
		// A fresh bean drops any control file from an earlier page; the state is set first, so
		// that ControlFileTag loads the file for that state.
		FormStateHolder.setFormStateBean(new FormStateBean());
		FormStateHelper.setFormState(state);
		ControlFileTag tag = new ControlFileTag();
		tag.setFile(controlFile);
		render(tag);
	}

	private String textfield(String id) throws Exception {
		TextFieldTag tag = new TextFieldTag();
		tag.setId(id);
		tag.setName(id);
		return render(tag);
	}

	public void testControlFileIsParsedOnceAndReloadedWhenChanged() throws Exception {
		File dir = Files.createTempDirectory("controlfiles").toFile();
		webContent = new MockServletContext("file:" + dir.getAbsolutePath());
		File file = new File(dir, "form.xml");
		String xml = "<form><state id='s1'><component id='f1' renderType='disable' userId='7' roleId='8' deptId='9'/></state></form>";
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		page("/form.xml", "s1");
		// FormManager is looked up by the file's canonical path, the state id and the component
		// id, the same key the tags use after page.
		ComponentBean parsed = FormManager.getComponentBean(file.getCanonicalPath(), "s1", "f1");
		assertEquals("disable 7 8 9", parsed.getRenderType() + " " + parsed.getUserId() + " " + parsed.getRoleId() + " " + parsed.getDeptId());
		page("/form.xml", "s1");
		// assertSame rather than assertEquals: the identical instance proves the second page call
		// reused the parsed file.
		assertSame("unchanged file is not parsed again", parsed, FormManager.getComponentBean(file.getCanonicalPath(), "s1", "f1"));

		Files.write(file.toPath(), xml.replace("disable", "readonly").getBytes(StandardCharsets.UTF_8));
		// Modification times can be stored at a coarse resolution, so moving the time two seconds
		// later makes sure the rewrite is seen as a change.
		file.setLastModified(file.lastModified() + 2000);
		page("/form.xml", "s1");
		// The field now renders readonly, which can only come from reloading the rewritten file.
		assertTrue(textfield("f1").contains("readonly=\"readonly\""));

		try {
			page("/missing.xml", "s1");
			fail("a missing control file is reported");
		}
		catch (RuntimeException e) {
			// A missing control file surfaces as a RuntimeException whose message names the
			// problem.
			assertTrue(e.getMessage(), e.getMessage().contains("Can't find the control file"));
		}
	}

	public void testFieldsRenderAsTheControlFileSaysForTheState() throws Exception {
		String demo = "/dynamicform/demo/indeedTheRight.xml";
		// In the demo file the applicant field renders plain under wf01, readonly under wf02 and
		// disabled under wf03.
		page(demo, "wf01");
		assertEquals("<input type=\"text\" name=\"applicant\" value=\"\" id=\"applicant\"/>", textfield("applicant"));
		page(demo, "wf02");
		assertEquals("<input type=\"text\" name=\"applicant\" value=\"\" readonly=\"readonly\" id=\"applicant\"/>", textfield("applicant"));
		page(demo, "wf03");
		assertEquals("<input type=\"text\" name=\"applicant\" value=\"\" disabled=\"disabled\" id=\"applicant\"/>", textfield("applicant"));

		// The tags below render under wf03, the state left by the last page call.
		TextareaTag textarea = new TextareaTag();
		textarea.setId("reason");
		assertTrue(render(textarea).contains("readonly=\"readonly\""));
		CheckboxTag checkbox = new CheckboxTag();
		checkbox.setId("urgent");
		checkbox.setName("urgent");
		assertTrue(render(checkbox).contains("disabled=\"disabled\""));
		RadioTag radio = new RadioTag();
		radio.setId("opinion");
		radio.setName("opinion");
		// An OGNL list literal, giving the radio tag two options to render.
		radio.setList("{'yes','no'}");
		assertTrue(render(radio).contains("disabled=\"disabled\""));
		SubmitTag submit = new SubmitTag();
		submit.setId("save");
		assertEquals("<input type=\"submit\" value=\"Submit\" id=\"save\" disabled=\"disabled\"/>", render(submit).trim());
		assertEquals("a field the file does not name renders unchanged",
				"<input type=\"text\" name=\"other\" value=\"\" id=\"other\"/>", textfield("other"));

		// A bean without a control file makes the field tags render as the plain Struts tags
		// would.
		FormStateHolder.setFormStateBean(new FormStateBean());
		assertEquals("a page without control file renders unchanged",
				"<input type=\"text\" name=\"applicant\" value=\"\" id=\"applicant\"/>", textfield("applicant"));
	}

	public void testGenericTagHandsThePermissionToItsBody() throws Exception {
		page("/dynamicform/demo/indeedTheRight.xml", "wf02");
		// The outer value is set before the tag starts, so the test can check that end puts it
		// back.
		request.setAttribute("renderType", "outer");
		CommonStruts2Tag tag = new CommonStruts2Tag();
		tag.setId("remark");
		tag.setPageContext(new MockPageContext(webContent, request, new MockHttpServletResponse()));
		tag.doStartTag();
		// These values come from the remark component of the demo file under wf02.
		assertEquals("readonly 1 1 1", request.getAttribute("renderType") + " " + request.getAttribute("userid") + " "
				+ request.getAttribute("roleid") + " " + request.getAttribute("deptid"));
		tag.doEndTag();
		assertEquals("outer", request.getAttribute("renderType"));
		// userid had no value before the tag, so restoring it removes it again.
		assertNull(request.getAttribute("userid"));
	}
}
