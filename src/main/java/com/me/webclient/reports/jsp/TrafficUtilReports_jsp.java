/*
 * Renders an HTML traffic-utilization report page. The page has a refresh meta tag, then either a
 * script redirect or a skin stylesheet link, a header row of localized column titles, and one
 * table row per element of the ReportObject attribute, each with a horizontal bar drawn from that
 * row's values. _jspService writes the fixed markup in order and calls one private helper per
 * dynamic spot; most helpers borrow a JSTL tag handler from a TagHandlerPool field, run its start,
 * body and end cycle, and give it back. A helper returns true when a tag's doEndTag answers
 * SKIP_PAGE or a nested helper returned true, and every caller then returns at once, so nothing
 * further is written. The pools and the EL ExpressionFactory are created in _jspInit and must
 * exist before the first _jspService call, and _jspDestroy releases the pools.
 */
package com.me.webclient.reports.jsp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.InstanceManagerFactory;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.el.core.ForEachTag;
import org.apache.taglibs.standard.tag.el.core.OutTag;
import org.apache.taglibs.standard.tag.el.core.WhenTag;
import org.apache.taglibs.standard.tag.el.fmt.MessageTag;
import org.apache.tomcat.InstanceManager;

/**
 * HttpJspBase routes each request to _jspService and calls _jspInit and _jspDestroy around the
 * servlet's lifetime. JspSourceDependent exposes the included fragment listed in dependants
 * through getDependants.
 */
public final class TrafficUtilReports_jsp extends HttpJspBase implements
		JspSourceDependent {

	/**
	 * Static and shared by all instances; it supplies the page context for each request and, in
	 * _jspInit, the JSP application context from which the EL expression factory is taken.
	 */
	private static final JspFactory factory;

	static {
		factory = JspFactory.getDefaultFactory();
	}

	/**
	 * Map of the JSP pages this JSP depends on, with their timestamps
	 */
	private static Map<String, Long> dependants;

	static {
		// Capacity 1 for the single entry: the path of the common include fragment mapped to a
		// last-modified time in epoch milliseconds.
		dependants = new HashMap<>(1);
		dependants.put(
				"/webclient/common/jspf/commonIncludes.jspf",
				Long.valueOf(1412024035000L));
	}

	/**
	 * Each pool hands out and takes back reusable tag handlers of one attribute configuration:
	 * outNobodyPool for c:out with only a value, outDefaultPool for c:out with a value and a
	 * default, and messageKeyPool for fmt:message with a key. Every handler taken with get goes
	 * back with reuse on each return path of the helper that took it.
	 */
	private TagHandlerPool outNobodyPool;
	private TagHandlerPool chooseTagPool;
	private TagHandlerPool whenTestPool;
	private TagHandlerPool otherwisePool;
	private TagHandlerPool outDefaultPool;
	private TagHandlerPool messageKeyPool;
	private TagHandlerPool forEachPool;
	/**
	 * Used by evaluateRowValue to build value expressions; it stays null until _jspInit runs, so
	 * evaluateRowValue cannot work before then.
	 */
	private ExpressionFactory elExpressionFactory;
	private InstanceManager instanceManager;

	/**
	 * Returns the shared static map itself, not a copy, so the same object is seen through every
	 * instance.
	 */
	public Map<String, Long> getDependants() {
		return dependants;
	}

	/**
	 * Runs once before any request. The seven pool fields come from seven separate
	 * getTagHandlerPool calls, one pool per field, each configured from this servlet's config.
	 */
	public void _jspInit() {
		this.outNobodyPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		this.chooseTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		this.whenTestPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		this.otherwisePool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		this.outDefaultPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		this.messageKeyPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		this.forEachPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
		// The expression factory comes from the JSP application context of this servlet's context
		// and is kept for the life of the instance.
		this.elExpressionFactory = TrafficUtilReports_jsp.factory
				.getJspApplicationContext(getServletConfig().getServletContext())
				.getExpressionFactory();
		this.instanceManager = InstanceManagerFactory.getInstanceManager(getServletConfig());
	}

	/**
	 * Releasing each pool lets it call release on the handlers it still holds. If _jspInit never
	 * ran, the fields are null and this throws NullPointerException.
	 */
	public void _jspDestroy() {
		this.outNobodyPool.release();
		this.chooseTagPool.release();
		this.whenTestPool.release();
		this.otherwisePool.release();
		this.outDefaultPool.release();
		this.messageKeyPool.release();
		this.forEachPool.release();
	}

	/**
	 * Writes the whole page for one request. Fixed HTML between dynamic spots goes straight to
	 * out, and each dynamic spot is a helper call whose true result ends the method early, with
	 * finally still releasing the page context. Any throwable other than SkipPageException is
	 * handed to the page context's error handling.
	 */
	public void _jspService(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException,
			ServletException {
		HttpSession session = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;
		try {
			// Set before any output, because the servlet API ignores content type changes once the
			// response is committed.
			response.setContentType("text/html");
			// Arguments: no error page URL, a session is needed (so one is created if absent), an
			// 8192-character buffer, and auto-flush on. Output longer than the buffer is therefore
			// flushed, committing the response, rather than causing an overflow exception.
			PageContext pageContext = TrafficUtilReports_jsp.factory.getPageContext(
					this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			pageContext.getServletContext();
			pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			// The CONTENT value is whatever ${refreshinterval} renders to; with no default set, an
			// unset attribute leaves CONTENT empty.
			out.write("\n\n\n<META HTTP-EQUIV=\"refresh\" CONTENT=\"");
			if (this.writeRefreshInterval(_jspx_page_context)) {
				return;
			}
			out.write("\" >\n<script language=\"javascript\" SRC=\"/webclient/common/js/navigation.js\" type=\"text/javascript\"></script>\n<html>\n\t<head>\n\t\t<title>Acme Monitor 5</title>\n\t\t ");
			out.write("\n\n\n<LINK REL=\"SHORTCUT ICON\" HREF=\"/images/logo32x32.ico\">\n");
			// Writes either a script redirect to the Apiclient URL or a stylesheet link for the
			// selected skin; see writeSkinChoose.
			if (this.writeSkinChoose(_jspx_page_context)) {
				return;
			}
			out.write("\n\n<link href=\"/webclient/common/css/commonstyles.css\" rel=\"stylesheet\" type=\"text/css\" >\n");
			// Header cells in order: device name, interface name, min, max, and the average
			// spanning two columns. That two-column span sits above both the row[4] value cell and
			// the bar cell, so writeReportRows must write its cells in this same order.
			out.write("\n\t</head>\n\t\n<script language=\"javascript\"  type=\"text/javascript\">\n    //To be removed\nfunction openLinkInParent2(url)\n{\n\twindow.parent.location.href=url;\n\twindow.setTimeout(\"parent.closeme()\", 1000);\n}\n</script>\n<body>\n\t\t<!-- report data generates here -->\t\t\t\n\t\t<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" align=\"center\"  class=\"tableOne\">\n\t\t\t<tr>\n                              <td valign=\"top\"><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"background:#E3EAEC;\">\n\t  <tr >\n\t\t\t<td class=\"tableHeader\" align=\"center\" valign=\"middle\" nowrap >");
			if (this.writeDeviceNameMessage(_jspx_page_context)) {
				return;
			}
			out.write("</td>\n\t\t\t<td class=\"tableHeader\" align=\"center\" valign=\"middle\" nowrap >");
			if (this.writeIfNameMessage(_jspx_page_context)) {
				return;
			}
			out.write("</td>\n\t\t\t<td class=\"tableHeader\" align=\"center\" valign=\"middle\" nowrap >");
			if (this.writeMinMessage(_jspx_page_context)) {
				return;
			}
			out.write("</td>\n\t\t\t<td class=\"tableHeader\" align=\"center\" valign=\"middle\" nowrap >");
			if (this.writeMaxMessage(_jspx_page_context)) {
				return;
			}
			out.write("</td>\n\t\t\t<td class=\"tableHeader\" align=\"center\" valign=\"middle\" nowrap colspan=\"2\" >");
			if (this.writeAvgMessage(_jspx_page_context)) {
				return;
			}
			out.write("</td>\n\t\t</tr>\n    \t \t");
			// Rows go into the header table; an empty or null ReportObject gives no iterations and
			// leaves only the header row.
			if (this.writeReportRows(_jspx_page_context)) {
				return;
			}
			out.write("\n</table>\n</td> </tr>\n\t\t</table>\n</body>\n</html>\n\n");
		} catch (Throwable t) {
			// SkipPageException is the normal way a tag stops a page and is passed over silently.
			// For anything else, the buffer is cleared so a partial page is not sent ahead of the
			// error output.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// A buffer size of 0 means unbuffered output, where nothing can be taken back. An
				// IOException from clearBuffer is dropped so the original throwable still reaches
				// handlePageException.
				if (out != null && out.getBufferSize() != 0) {
					try {
						out.clearBuffer();
					} catch (IOException ex) {
					}
				}
				if (_jspx_page_context != null) {
					_jspx_page_context.handlePageException(t);
				} else {
					// Reached when the failure came before the page context was assigned, so there
					// is no page context to handle it.
					throw new ServletException(t);
				}
			}
		} finally {
			// Runs on every exit, including the early returns after a helper answered true.
			TrafficUtilReports_jsp.factory.releasePageContext(_jspx_page_context);
		}
	}

	/**
	 * c:out escapes XML by default, so a quote or angle bracket in the interval cannot end the
	 * CONTENT attribute. The parent is null because this tag is at page level.
	 */
	private boolean writeRefreshInterval(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_0 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_0.setPageContext(_jspx_page_context);
		_jspx_th_c_out_0.setParent(null);
		_jspx_th_c_out_0.setValue("${refreshinterval}");
		_jspx_th_c_out_0.doStartTag();
		// The handler goes back to the pool on the SKIP_PAGE path as well as the normal one.
		if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_0);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_0);
		return false;
	}

	/**
	 * Page-level c:choose: only the first of its when and otherwise children whose condition holds
	 * runs its body. The page therefore either redirects to the Apiclient URL or links a skin
	 * stylesheet, never both.
	 */
	private boolean writeSkinChoose(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final ChooseTag _jspx_th_c_choose_0 = (ChooseTag) this.chooseTagPool.get(ChooseTag.class);
		_jspx_th_c_choose_0.setPageContext(_jspx_page_context);
		_jspx_th_c_choose_0.setParent(null);
		final int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
		// SKIP_BODY from doStartTag skips both children and the newlines between them.
		if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
			do {
				out.write('\n');
				if (this.writeApiclientWhen(_jspx_th_c_choose_0, _jspx_page_context)) {
					return true;
				}
				out.write('\n');
				if (this.writeSkinOtherwise(_jspx_th_c_choose_0, _jspx_page_context)) {
					return true;
				}
				out.write('\n');
				// The body repeats only while doAfterBody asks for EVAL_BODY_AGAIN; any other
				// answer ends the loop before doEndTag.
				final int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
				if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
					break;
				}
			} while (true);
		}
		if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
			this.chooseTagPool.reuse(_jspx_th_c_choose_0);
			return true;
		}
		this.chooseTagPool.reuse(_jspx_th_c_choose_0);
		return false;
	}

	/**
	 * The test is true when selectedskin equals 'Apiclient' or showApiclient equals 'true'. EL
	 * coerces both operands to Boolean when one of them is Boolean, so a Boolean true in
	 * showApiclient also matches.
	 */
	private boolean writeApiclientWhen(final JspTag _jspx_th_c_choose_0,
			PageContext _jspx_page_context) throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		WhenTag _jspx_th_c_when_0 = (WhenTag) this.whenTestPool.get(WhenTag.class);
		_jspx_th_c_when_0.setPageContext(_jspx_page_context);
		_jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
		_jspx_th_c_when_0.setTest("${selectedskin == 'Apiclient' || showApiclient == 'true'}");
		int evalDoAfterBody;
		int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
		if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
			do {
				// The URL sits inside a double-quoted JavaScript string in a script block, which
				// is why writeApiclientUrl escapes it before writing.
				out.write("\n<script>\nwindow.location.href=\"");
				if (this.writeApiclientUrl(_jspx_th_c_when_0, _jspx_page_context)) {
					return true;
				}
				out.write("\";\n</script>\n");
				evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
			} while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
		}
		if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
			this.whenTestPool.reuse(_jspx_th_c_when_0);
			return true;
		}
		this.whenTestPool.reuse(_jspx_th_c_when_0);
		return false;
	}

	/**
	 * Writes ${apiclientUrl} escaped for the double-quoted script string; c:out leaves those
	 * escapes as they are.
	 */
	private boolean writeApiclientUrl(JspTag _jspx_th_c_when_0,
			PageContext _jspx_page_context) throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_1 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_1.setPageContext(_jspx_page_context);
		_jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_0);
		// toJsStringContent runs before c:out sees the text, so the tag gets only letters, digits,
		// space, '.', '-', '_', ':' and backslash-u escapes. '$' and '{' come back escaped, so the
		// text holds no ${ for the tag's own expression evaluation to pick up. A null apiclientUrl
		// becomes an empty string.
		_jspx_th_c_out_1.setValue(toJsStringContent(evaluateRowValue(pageContext, "${apiclientUrl}")));
		_jspx_th_c_out_1.doStartTag();
		if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_1);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_1);
		return false;
	}

	/**
	 * Runs only when the when test failed, and writes a stylesheet link whose file name is the
	 * selected skin plus .css.
	 */
	private boolean writeSkinOtherwise(JspTag _jspx_th_c_choose_0,
			PageContext _jspx_page_context) throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) this.otherwisePool
				.get(OtherwiseTag.class);
		_jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
		_jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
		int evalDoAfterBody;
		int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
		if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
			do {
				out.write("\n<link href=\"/webclient/common/css/");
				if (this.writeSelectedSkin(_jspx_th_c_otherwise_0, _jspx_page_context)) {
					return true;
				}
				out.write(".css\" rel=\"stylesheet\" type=\"text/css\">\n");
				evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
			} while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
		}
		if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
			this.otherwisePool.reuse(_jspx_th_c_otherwise_0);
			return true;
		}
		this.otherwisePool.reuse(_jspx_th_c_otherwise_0);
		return false;
	}

	/**
	 * c:out with a default: when ${selectedskin} is null, the defaultSkin context init parameter
	 * is written instead. For example, selectedskin "blue" gives the link
	 * /webclient/common/css/blue.css.
	 */
	private boolean writeSelectedSkin(JspTag _jspx_th_c_otherwise_0,
			PageContext _jspx_page_context) throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_2 = (OutTag) this.outDefaultPool.get(OutTag.class);
		_jspx_th_c_out_2.setPageContext(_jspx_page_context);
		_jspx_th_c_out_2.setParent((Tag) _jspx_th_c_otherwise_0);
		_jspx_th_c_out_2.setValue("${selectedskin}");
		_jspx_th_c_out_2.setDefault("${initParam.defaultSkin}");
		_jspx_th_c_out_2.doStartTag();
		if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
			this.outDefaultPool.reuse(_jspx_th_c_out_2);
			return true;
		}
		this.outDefaultPool.reuse(_jspx_th_c_out_2);
		return false;
	}

	/**
	 * fmt:message looks the key up in the page's localization context; a key missing from the
	 * bundle is written as ???key??? rather than failing.
	 */
	private boolean writeDeviceNameMessage(final PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_0 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_0.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_0.setParent(null);
		_jspx_th_fmt_message_0.setKey("webclient.reports.tags.DeviceName");
		_jspx_th_fmt_message_0.doStartTag();
		if (_jspx_th_fmt_message_0.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_0);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_0);
		return false;
	}

	/**
	 * Same pattern as writeDeviceNameMessage, using the interface-name key; its text heads the
	 * column filled by writeRowChoose's second cell.
	 */
	private boolean writeIfNameMessage(final PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_1 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_1.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_1.setParent(null);
		_jspx_th_fmt_message_1.setKey("webclient.reports.tags.ifname");
		_jspx_th_fmt_message_1.doStartTag();
		if (_jspx_th_fmt_message_1.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_1);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_1);
		return false;
	}

	/**
	 * Header above the row[2] column written by writeRowColumn2.
	 */
	private boolean writeMinMessage(final PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_2 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_2.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_2.setParent(null);
		_jspx_th_fmt_message_2.setKey("webclient.reports.tags.min");
		_jspx_th_fmt_message_2.doStartTag();
		if (_jspx_th_fmt_message_2.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_2);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_2);
		return false;
	}

	/**
	 * Header above the row[3] column written by writeRowColumn3.
	 */
	private boolean writeMaxMessage(final PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_3 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_3.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_3.setParent(null);
		_jspx_th_fmt_message_3.setKey("webclient.reports.tags.max");
		_jspx_th_fmt_message_3.doStartTag();
		if (_jspx_th_fmt_message_3.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_3);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_3);
		return false;
	}

	/**
	 * Header for the two-column span above the row[4] value cell and the bar cell.
	 */
	private boolean writeAvgMessage(final PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_4 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_4.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_4.setParent(null);
		_jspx_th_fmt_message_4.setKey("webclient.reports.tags.avg");
		_jspx_th_fmt_message_4.doStartTag();
		if (_jspx_th_fmt_message_4.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_4);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_4);
		return false;
	}

	/**
	 * Iterates ${ReportObject}, exposing each element as row, read by index 0 to 7 in the helpers,
	 * and the loop status as status. Each iteration writes one tr: two cells from writeRowChoose,
	 * then row[2], row[3] and row[4], then a bar cell. Here the handler goes back to the pool in
	 * finally, after doFinally, so it is returned on exception and on early return as well.
	 */
	private boolean writeReportRows(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) this.forEachPool
				.get(ForEachTag.class);
		_jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
		_jspx_th_c_forEach_0.setParent(null);
		_jspx_th_c_forEach_0.setVar("row");
		_jspx_th_c_forEach_0.setItems("${ReportObject}");
		_jspx_th_c_forEach_0.setVarStatus("status");
		// A one-element array so nested helpers can change the count by reference. The catch pops
		// that many pushed body writers so out points at the page writer again before the tag sees
		// the exception.
		final int[] _jspx_push_body_count_c_forEach_0 = { 0 };
		int evalDoAfterBody;
		try {
			final int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
			if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
				do {
					out.write("\n\t\t<tr bgcolor=white> \n\t\t\t\t");
					if (this.writeRowChoose(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
						return true;
					}
					out.write("\n\t\t\t\t<td nowrap align=\"left\" class=\"rowPlain\" >");
					if (this.writeRowColumn2(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
						return true;
					}
					out.write("</td>\n\t\t\t\t<td nowrap align=\"left\" class=\"rowPlain\" > ");
					if (this.writeRowColumn3(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
						return true;
					}
					out.write("</td>\n\t\t\t\t<td nowrap align=\"left\" class=\"rowPlain\" > ");
					if (this.writeRowColumn4(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
						return true;
					}
					// The bar is an inner table whose width is row[4] percent of the 120-pixel
					// outer table; for example, row[4] = 35 gives width="35%", about 42 pixels.
					out.write("</td>\n\t\t\t\t<td nowrap class=\"rowPlain\" width=100> \n\t\t\t\t\t <table width=\"120\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" >\n\t\t\t\t\t <tr>\n\t\t\t\t\t \t<td>\n\t\t\t\t\t\t\t<table width=\"");
					if (this.writeBarWidth(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
						return true;
					}
					out.write("%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t\t\t\t\t\t\t <tr>\n\t\t\t\t\t\t\t\t\t<td bgcolor=\"");
					// The cell color comes from row[5], and the title reads the AverageUtilization
					// message, " : ", then row[4].
					if (this.writeBarColor(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
						return true;
					}
					out.write("\" title=\"");
					if (this.writeAverageUtilizationMessage(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
						return true;
					}
					out.write(' ');
					out.write(':');
					out.write(' ');
					if (this.writeBarTitleValue(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
						return true;
					}
					out.write("\">\n\t\t\t\t\t\t\t\t<img src=\"/webclient/devices/images/1spacer.gif\" width = \"1\" height=\"10\"></td>\n\t\t\t\t\t\t\t\t </tr>\n\t\t\t\t\t\t\t </table>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t </tr>\n\t\t\t\t\t </table>\n\t\t\t\t</td>\t\n\n\t\t</tr>\n\t\t");
					evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
				} while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
			}
			// Even this true return passes through finally, so the handler is reused before the
			// result reaches _jspService.
			if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
				return true;
			}
		} catch (Throwable _jspx_exception) {
			// Postfix decrement: a count of 2 pops twice and leaves -1, and a count of 0 pops
			// nothing.
			while (_jspx_push_body_count_c_forEach_0[0]-- > 0) {
				out = _jspx_page_context.popBody();
			}
			// The throwable goes to the loop tag's own catch handling before finally runs
			// doFinally.
			_jspx_th_c_forEach_0.doCatch(_jspx_exception);
		} finally {
			_jspx_th_c_forEach_0.doFinally();
			this.forEachPool.reuse(_jspx_th_c_forEach_0);
		}
		return false;
	}

	/**
	 * Per-row c:choose whose parent is the forEach handler, so nested tags can find the enclosing
	 * loop. It produces exactly the first two cells of the row.
	 */
	private boolean writeRowChoose(JspTag _jspx_th_c_forEach_0,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		ChooseTag _jspx_th_c_choose_1 = (ChooseTag) this.chooseTagPool.get(ChooseTag.class);
		_jspx_th_c_choose_1.setPageContext(_jspx_page_context);
		_jspx_th_c_choose_1.setParent((Tag) _jspx_th_c_forEach_0);
		int evalDoAfterBody;
		int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
		if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
			do {
				out.write("\n\t\t\t\t\t\t");
				if (this.writeOldReportWhen(_jspx_th_c_choose_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("\n\t\t\t\t\t\t");
				if (this.writeRowOtherwise(_jspx_th_c_choose_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("\n\t\t\t\t\t");
				evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
			} while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
		}
		if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE) {
			this.chooseTagPool.reuse(_jspx_th_c_choose_1);
			return true;
		}
		this.chooseTagPool.reuse(_jspx_th_c_choose_1);
		return false;
	}

	/**
	 * !empty oldreport is true unless oldreport is null, an empty string, or an empty array,
	 * collection or map. Because the test does not read row, every row of one page takes the same
	 * branch. In this branch the device name links to the snapshot page and the interface column
	 * row[1] is plain text.
	 */
	private boolean writeOldReportWhen(JspTag _jspx_th_c_choose_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		WhenTag _jspx_th_c_when_1 = (WhenTag) this.whenTestPool.get(WhenTag.class);
		_jspx_th_c_when_1.setPageContext(_jspx_page_context);
		_jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
		_jspx_th_c_when_1.setTest("${!empty oldreport}");
		int evalDoAfterBody;
		int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
		if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
			do {
				// row[6] lands inside a single-quoted JavaScript string within the href attribute,
				// so it is escaped by writeRowNameSnapshot instead of going through c:out.
				out.write("\n\t\t\t\t\t\t\t<td align=\"left\" class=\"rowPlain\"><a href=\"javascript:openLinkInParent('/devices/objectdetails.do?requestid=SNAPSHOT&name=");
				if (this.writeRowNameSnapshot(_jspx_th_c_when_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("');\" title=\"");
				if (this.writeViewDetailsMessage(_jspx_th_c_when_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				// Closes the title attribute and the <a> start tag.
				out.write('"');
				out.write('>');
				if (this.writeRowName(_jspx_th_c_when_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("</a></td>\n\t\t\t\t\t\t\t<td align=\"left\" class=\"rowPlain\"> ");
				if (this.writeRowColumn1(_jspx_th_c_when_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("</td>\n\t\t\t\t\t\t");
				evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
			} while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
		}
		if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE) {
			this.whenTestPool.reuse(_jspx_th_c_when_1);
			return true;
		}
		this.whenTestPool.reuse(_jspx_th_c_when_1);
		return false;
	}

	private boolean writeRowNameSnapshot(final JspTag _jspx_th_c_when_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		out.write(toJsStringContent(evaluateRowValue(pageContext, "${row[6]}")));
		return false;
	}

	/**
	 * Parses the expression against the page's current ELContext on every call, with nothing
	 * cached, and asks for Object so the value is not coerced. Row expressions resolve only while
	 * forEach has row exposed, so they must be evaluated inside the loop.
	 */
	private Object evaluateRowValue(PageContext pageContext, String expression) {
		ELContext elContext = pageContext.getELContext();
		return this.elExpressionFactory
				.createValueExpression(elContext, expression, Object.class)
				.getValue(elContext);
	}

	static String toJsStringContent(Object value) {
		if (value == null) {
			return "";
		}
		String s = value.toString();
		// The capacity is the input length, which is exact when nothing needs escaping; each
		// escape grows the builder by five chars.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == ' ' || c == '.'
					|| c == '-' || c == '_' || c == ':') {
				sb.append(c);
			} else {
				// %04x always yields four hex digits because a char is at most 0xffff. A character
				// outside the Basic Multilingual Plane arrives as two surrogate chars and so
				// becomes two escapes, which a JavaScript string joins back together.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Tooltip for the snapshot link, written inside the double-quoted title attribute.
	 */
	private boolean writeViewDetailsMessage(final JspTag _jspx_th_c_when_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_5 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_5.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_5.setParent((Tag) _jspx_th_c_when_1);
		_jspx_th_fmt_message_5.setKey("webclient.reports.tags.ViewDetails");
		_jspx_th_fmt_message_5.doStartTag();
		if (_jspx_th_fmt_message_5.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_5);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_5);
		return false;
	}

	/**
	 * The visible link text is row[0] through c:out, so markup in the name is escaped; the link
	 * target uses row[6], so text and target can differ.
	 */
	private boolean writeRowName(final JspTag _jspx_th_c_when_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_4 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_4.setPageContext(_jspx_page_context);
		_jspx_th_c_out_4.setParent((Tag) _jspx_th_c_when_1);
		_jspx_th_c_out_4.setValue("${row[0]}");
		_jspx_th_c_out_4.doStartTag();
		if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_4);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_4);
		return false;
	}

	/**
	 * Writes row[1] as plain text in the oldreport branch; writeRowColumn1Other writes the same
	 * value as link text.
	 */
	private boolean writeRowColumn1(final JspTag _jspx_th_c_when_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_5 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_5.setPageContext(_jspx_page_context);
		_jspx_th_c_out_5.setParent((Tag) _jspx_th_c_when_1);
		_jspx_th_c_out_5.setValue("${row[1]}");
		_jspx_th_c_out_5.doStartTag();
		if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_5);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_5);
		return false;
	}

	/**
	 * The first cell matches writeOldReportWhen. The second cell instead links to intfdata.do with
	 * row[7] as interfacename and shows row[1] as its text.
	 */
	private boolean writeRowOtherwise(JspTag _jspx_th_c_choose_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) this.otherwisePool
				.get(OtherwiseTag.class);
		_jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
		_jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_1);
		int evalDoAfterBody;
		int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
		if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
			do {
				out.write("\n\t\t\t\t\t\t\t<td align=\"left\" class=\"rowPlain\"><a href=\"javascript:openLinkInParent('/devices/objectdetails.do?requestid=SNAPSHOT&name=");
				if (this.writeRowNameSnapshotOther(_jspx_th_c_otherwise_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("');\" title=\"");
				if (this.writeViewDetailsMessageOther(_jspx_th_c_otherwise_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write('"');
				out.write('>');
				if (this.writeRowNameOther(_jspx_th_c_otherwise_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("</a></td>\n\t\t\t\t\t\t\t<td align=\"left\" class=\"rowPlain\"><a href=\"javascript:openLinkInParent('/devices/intfdata.do?interfacename=");
				if (this.writeRowInterface(_jspx_th_c_otherwise_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("');\"  title=\"");
				if (this.writeInterfaceViewDetailsMessage(_jspx_th_c_otherwise_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write('"');
				out.write('>');
				if (this.writeRowColumn1Other(_jspx_th_c_otherwise_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
					return true;
				}
				out.write("</a></td>\n\t\t\t\t\t\t");
				evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
			} while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
		}
		if (_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE) {
			this.otherwisePool.reuse(_jspx_th_c_otherwise_1);
			return true;
		}
		this.otherwisePool.reuse(_jspx_th_c_otherwise_1);
		return false;
	}

	/**
	 * Same output as writeRowNameSnapshot, here for the otherwise branch; it always returns false.
	 */
	private boolean writeRowNameSnapshotOther(final JspTag _jspx_th_c_otherwise_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		out.write(toJsStringContent(evaluateRowValue(pageContext, "${row[6]}")));
		return false;
	}

	/**
	 * Same ViewDetails key and output as writeViewDetailsMessage; only the parent tag differs.
	 */
	private boolean writeViewDetailsMessageOther(final JspTag _jspx_th_c_otherwise_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_6 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_6.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_6.setParent((Tag) _jspx_th_c_otherwise_1);
		_jspx_th_fmt_message_6.setKey("webclient.reports.tags.ViewDetails");
		_jspx_th_fmt_message_6.doStartTag();
		if (_jspx_th_fmt_message_6.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_6);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_6);
		return false;
	}

	/**
	 * Writes row[0] as escaped link text for the otherwise branch.
	 */
	private boolean writeRowNameOther(final JspTag _jspx_th_c_otherwise_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_7 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_7.setPageContext(_jspx_page_context);
		_jspx_th_c_out_7.setParent((Tag) _jspx_th_c_otherwise_1);
		_jspx_th_c_out_7.setValue("${row[0]}");
		_jspx_th_c_out_7.doStartTag();
		if (_jspx_th_c_out_7.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_7);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_7);
		return false;
	}

	/**
	 * row[7] sits in a single-quoted JavaScript string inside the href, just like row[6], so it
	 * gets the same escaping; the interface link's visible text is row[1], not row[7].
	 */
	private boolean writeRowInterface(final JspTag _jspx_th_c_otherwise_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		out.write(toJsStringContent(evaluateRowValue(pageContext, "${row[7]}")));
		return false;
	}

	/**
	 * Reuses the ViewDetails key, so the device link and the interface link show the same tooltip.
	 */
	private boolean writeInterfaceViewDetailsMessage(final JspTag _jspx_th_c_otherwise_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_7 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_7.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_7.setParent((Tag) _jspx_th_c_otherwise_1);
		_jspx_th_fmt_message_7.setKey("webclient.reports.tags.ViewDetails");
		_jspx_th_fmt_message_7.doStartTag();
		if (_jspx_th_fmt_message_7.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_7);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_7);
		return false;
	}

	/**
	 * row[1] as the interface link's visible text, XML-escaped by c:out.
	 */
	private boolean writeRowColumn1Other(final JspTag _jspx_th_c_otherwise_1,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_9 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_9.setPageContext(_jspx_page_context);
		_jspx_th_c_out_9.setParent((Tag) _jspx_th_c_otherwise_1);
		_jspx_th_c_out_9.setValue("${row[1]}");
		_jspx_th_c_out_9.doStartTag();
		if (_jspx_th_c_out_9.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_9);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_9);
		return false;
	}

	/**
	 * row[2], shown under the min header.
	 */
	private boolean writeRowColumn2(final JspTag _jspx_th_c_forEach_0,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_10 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_10.setPageContext(_jspx_page_context);
		_jspx_th_c_out_10.setParent((Tag) _jspx_th_c_forEach_0);
		_jspx_th_c_out_10.setValue("${row[2]}");
		_jspx_th_c_out_10.doStartTag();
		if (_jspx_th_c_out_10.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_10);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_10);
		return false;
	}

	/**
	 * row[3], shown under the max header.
	 */
	private boolean writeRowColumn3(final JspTag _jspx_th_c_forEach_0,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_11 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_11.setPageContext(_jspx_page_context);
		_jspx_th_c_out_11.setParent((Tag) _jspx_th_c_forEach_0);
		_jspx_th_c_out_11.setValue("${row[3]}");
		_jspx_th_c_out_11.doStartTag();
		if (_jspx_th_c_out_11.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_11);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_11);
		return false;
	}

	/**
	 * row[4], shown under the first half of the average header.
	 */
	private boolean writeRowColumn4(final JspTag _jspx_th_c_forEach_0,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_12 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_12.setPageContext(_jspx_page_context);
		_jspx_th_c_out_12.setParent((Tag) _jspx_th_c_forEach_0);
		_jspx_th_c_out_12.setValue("${row[4]}");
		_jspx_th_c_out_12.doStartTag();
		if (_jspx_th_c_out_12.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_12);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_12);
		return false;
	}

	/**
	 * row[4] again, written as text in front of the '%' of the inner table's width attribute, so a
	 * value of 35.5 gives "35.5%".
	 */
	private boolean writeBarWidth(final JspTag _jspx_th_c_forEach_0,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_13 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_13.setPageContext(_jspx_page_context);
		_jspx_th_c_out_13.setParent((Tag) _jspx_th_c_forEach_0);
		_jspx_th_c_out_13.setValue("${row[4]}");
		_jspx_th_c_out_13.doStartTag();
		if (_jspx_th_c_out_13.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_13);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_13);
		return false;
	}

	/**
	 * row[5] becomes the bgcolor attribute value; c:out escaping keeps a quote in it from closing
	 * the attribute.
	 */
	private boolean writeBarColor(final JspTag _jspx_th_c_forEach_0,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_14 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_14.setPageContext(_jspx_page_context);
		_jspx_th_c_out_14.setParent((Tag) _jspx_th_c_forEach_0);
		_jspx_th_c_out_14.setValue("${row[5]}");
		_jspx_th_c_out_14.doStartTag();
		if (_jspx_th_c_out_14.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_14);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_14);
		return false;
	}

	/**
	 * Prefix of the bar's title; " : " and row[4] follow it.
	 */
	private boolean writeAverageUtilizationMessage(final JspTag _jspx_th_c_forEach_0,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final MessageTag _jspx_th_fmt_message_8 = (MessageTag) this.messageKeyPool
				.get(MessageTag.class);
		_jspx_th_fmt_message_8.setPageContext(_jspx_page_context);
		_jspx_th_fmt_message_8.setParent((Tag) _jspx_th_c_forEach_0);
		_jspx_th_fmt_message_8.setKey("webclient.reports.tags.AverageUtilization");
		_jspx_th_fmt_message_8.doStartTag();
		if (_jspx_th_fmt_message_8.doEndTag() == Tag.SKIP_PAGE) {
			this.messageKeyPool.reuse(_jspx_th_fmt_message_8);
			return true;
		}
		this.messageKeyPool.reuse(_jspx_th_fmt_message_8);
		return false;
	}

	/**
	 * row[4] a third time, after the " : " separator; with row[4] = 35 the title ends in " : 35".
	 */
	private boolean writeBarTitleValue(final JspTag _jspx_th_c_forEach_0,
			PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		final OutTag _jspx_th_c_out_15 = (OutTag) this.outNobodyPool.get(OutTag.class);
		_jspx_th_c_out_15.setPageContext(_jspx_page_context);
		_jspx_th_c_out_15.setParent((Tag) _jspx_th_c_forEach_0);
		_jspx_th_c_out_15.setValue("${row[4]}");
		_jspx_th_c_out_15.doStartTag();
		if (_jspx_th_c_out_15.doEndTag() == Tag.SKIP_PAGE) {
			this.outNobodyPool.reuse(_jspx_th_c_out_15);
			return true;
		}
		this.outNobodyPool.reuse(_jspx_th_c_out_15);
		return false;
	}
}
