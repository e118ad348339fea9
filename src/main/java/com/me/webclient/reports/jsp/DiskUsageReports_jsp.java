/*
 * Renders an HTML disk-usage report page as a servlet. _jspService writes fixed markup straight to
 * the page writer and hands each dynamic piece to a private render helper. Each helper borrows a
 * JSTL tag handler from a pool, sets its attributes, runs its start and end callbacks and returns
 * it to the pool. A helper returns true only when a tag inside it ends with SKIP_PAGE, and every
 * caller then returns at once, so that signal climbs to _jspService, which stops writing. The page
 * emits a refresh meta tag, either a redirect script or a skin stylesheet, six localized column
 * headers, and one table row per element of the ReportObject attribute. The pools are created in
 * _jspInit and released in _jspDestroy, so all requests served by one instance share them.
 */
package com.me.webclient.reports.jsp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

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
 * Implements JspSourceDependent so the container can ask, through getDependants, which included
 * files this page depends on.
 */
public final class DiskUsageReports_jsp extends HttpJspBase
		implements JspSourceDependent {

	/**
	 * Looked up once and used on every request to create and release the page context that
	 * supplies the writer and scoped attributes.
	 */
	private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

	/**
	 * Maps each included fragment path to a long stamp that the container compares with the
	 * fragment's current state to decide whether this page is out of date.
	 */
	private static java.util.Map<String, Long> dependants;
	static {
		// A capacity of 1 fits the single entry put below.
		dependants = new HashMap<>(1);
		dependants.put(
				"/webclient/common/jspf/commonIncludes.jspf", 1412024035000L);
	}

	/**
	 * Each pool field serves exactly one tag with one set of attributes: get hands out a handler
	 * and reuse takes it back, so handlers are recycled across requests instead of being created
	 * for every tag use.
	 */
	private TagHandlerPool _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody;
	private TagHandlerPool _005fjspx_005ftagPool_005fc_005fchoose;
	private TagHandlerPool _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest;
	private TagHandlerPool _005fjspx_005ftagPool_005fc_005fotherwise;
	/**
	 * This pool is separate from the value-only c:out pool, so a handler that had a default set is
	 * never borrowed by a tag that sets only value.
	 */
	private TagHandlerPool _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fdefault_005fnobody;
	private TagHandlerPool _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody;
	private TagHandlerPool _005fjspx_005ftagPool_005fc_005fforEach_0026_005fvarStatus_005fvar_005fitems;

	/**
	 * Fetched once here from the servlet context's JSP application context rather than on each
	 * request.
	 */
	private ExpressionFactory _el_expressionfactory;
	private InstanceManager _jsp_instancemanager;

	/**
	 * Returns the shared static map itself, not a copy.
	 */
	public Map<String, Long> getDependants() {
		return dependants;
	}

	/**
	 * Runs once per instance before any request is served, and every pool must exist before
	 * _jspService or a helper borrows from it.
	 */
	public void _jspInit() {
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody = TagHandlerPool
				.getTagHandlerPool(getServletConfig());
		_005fjspx_005ftagPool_005fc_005fchoose = TagHandlerPool
				.getTagHandlerPool(getServletConfig());
		_005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest = TagHandlerPool
				.getTagHandlerPool(getServletConfig());
		_005fjspx_005ftagPool_005fc_005fotherwise = TagHandlerPool
				.getTagHandlerPool(getServletConfig());
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fdefault_005fnobody = TagHandlerPool
				.getTagHandlerPool(getServletConfig());
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody = TagHandlerPool
				.getTagHandlerPool(getServletConfig());
		_005fjspx_005ftagPool_005fc_005fforEach_0026_005fvarStatus_005fvar_005fitems = TagHandlerPool
				.getTagHandlerPool(getServletConfig());
		_el_expressionfactory = jspFactory
				.getJspApplicationContext(getServletConfig().getServletContext())
				.getExpressionFactory();
		_jsp_instancemanager = InstanceManagerFactory.getInstanceManager(getServletConfig());
	}

	/**
	 * Releases the pooled handlers when the instance is taken out of service; no helper may borrow
	 * from these pools after this call.
	 */
	public void _jspDestroy() {
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody.release();
		_005fjspx_005ftagPool_005fc_005fchoose.release();
		_005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.release();
		_005fjspx_005ftagPool_005fc_005fotherwise.release();
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fdefault_005fnobody.release();
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody.release();
		_005fjspx_005ftagPool_005fc_005fforEach_0026_005fvarStatus_005fvar_005fitems.release();
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException, ServletException {

		// Held in a local so the finally block releases the page context through the same factory
		// that created it.
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try {
			_jspxFactory = jspFactory;
			// Set before the page context creates the writer, because a response's encoding cannot
			// change once its writer is in use.
			response.setContentType("text/html");
			// The arguments are this servlet, the request and response, no error page, a session
			// wanted, a buffer of 8192, and automatic flushing when that buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);

			pageContext.getServletContext();
			pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// Kept separately from out so the catch block still reaches the page's own writer.
			_jspx_out = out;

			// The CONTENT attribute is left open here: renderOut0 writes the interval, and the
			// next write closes the quote and the tag.
			out.write("\n\n\n<META HTTP-EQUIV=\"refresh\" CONTENT=\"");
			// A true result means a tag ended with SKIP_PAGE, so all remaining markup is skipped.
			// The finally block still releases the page context.
			if (renderOut0(pageContext)) {
				return;
			}

			out.write("\" >\n");
			out
					.write("<script language=\"javascript\" SRC=\"/webclient/common/js/navigation.js\" type=\"text/javascript\"></script>\n"
							+ "<html>\n\t<head>\n\t\t ");
			out.write("\n\n\n<LINK REL=\"SHORTCUT ICON\" HREF=\"/images/logo32x32.ico\">\n");
			// Writes either the redirect script or the skin stylesheet link into the head, ahead
			// of the common stylesheet written below.
			if (renderChoose(pageContext)) {
				return;
			}

			out.write("\n\n");
			out.write("<link href=\"/webclient/common/css/commonstyles.css\" rel=\"stylesheet\" type=\"text/css\" >\n");
			out.write("\n\t</head>\n");
			out.write("<body>\n\t\t<!-- report data generates here -->\t\t\t\n\t\t");
			out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"  class=\"tableOne\">\n");
			out
					.write("\t\t<tr>\n                              <td valign=\"top\"><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"background:#E3EAEC;\">\n<tr >\n\t\t\t<td class=\"tableHeader\" width=\"0\" align=\"center\" valign=\"middle\" >");
			// The six header cells take localized labels for the keys DeviceName, Partition,
			// UsedSpace, FreeSpace, TotalSpace and UserPercentage in that order. The cells of each
			// body row follow the same column order.
			if (renderMessage0(pageContext)) {
				return;
			}

			out
					.write("</td>\n\t\t\t<td class=\"tableHeader\" width=\"0\" align=\"center\" valign=\"middle\" >");
			if (renderMessage1(pageContext)) {
				return;
			}

			out
					.write("</td>\n\t\t\t<td class=\"tableHeader\" width=\"0\" align=\"center\" valign=\"middle\" >");
			if (renderMessage2(pageContext)) {
				return;
			}

			out
					.write("</td>\n\t\t\t<td class=\"tableHeader\" width=\"0\" align=\"center\" valign=\"middle\" >");
			if (renderMessage3(pageContext)) {
				return;
			}

			out
					.write("</td>\n\t\t\t<td class=\"tableHeader\" width=\"0\" align=\"center\" valign=\"middle\" >");
			if (renderMessage4(pageContext)) {
				return;
			}

			out
					.write("</td>\n\t\t\t<td class=\"tableHeader\" width=\"0\" align=\"center\" valign=\"middle\" >");
			if (renderMessage5(pageContext)) {
				return;
			}

			// The literal "(%)" follows the sixth label inside the same header cell.
			out.write("(%)</td>\n\t\t</tr>\n\t \t");
			// Writes one table row per report element; with no elements, the header row stands
			// alone.
			if (renderForEach(pageContext)) {
				return;
			}

			out.write("</tr>\n");
			out.write("</table>\n</td> </tr>\n\n\t\t");
			out.write("</table>\n");
			out.write("</body>\n</html>\n\n");
		} catch (Throwable t) {
			// SkipPageException means a tag has already chosen to stop the page, so it is
			// swallowed without any error handling.
			if (!(t instanceof SkipPageException)) {
				out = _jspx_out;
				// Unsent buffered output is discarded so error output does not follow a
				// half-written page. An IOException from clearing, for example when the buffer was
				// already flushed, is ignored so the original throwable is still handled.
				if (out != null && out.getBufferSize() != 0) {
					try {
						out.clearBuffer();
					} catch (java.io.IOException e) {
					}
				}
				// With a page context, the throwable goes to its page-exception handling. Without
				// one, page setup itself failed, so the throwable is wrapped in a
				// ServletException.
				if (pageContext != null) {
					pageContext.handlePageException(t);
				} else {
					throw new ServletException(t);
				}
			}
		} finally {
			// Runs on normal completion, on an early SKIP_PAGE return and on an exception alike,
			// handing the page context back to the factory.
			_jspxFactory.releasePageContext(pageContext);
		}
	}
	/**
	 * Writes the refreshinterval attribute into the meta tag. c:out XML-escapes by default, so a
	 * double quote in the value is written as an entity rather than ending the CONTENT attribute.
	 */
	private boolean renderOut0(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f0 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);

		_jspx_th_c_005fout_005f0.setPageContext(_jspx_page_context);
		// The parent is null because this tag is not nested inside any other tag.
		_jspx_th_c_005fout_005f0.setParent(null);
		_jspx_th_c_005fout_005f0
				.setValue("${refreshinterval}");
		// c:out writes its output from its start callback; the returned code is not acted on
		// because this tag has no body.
		int _jspx_eval_c_005fout_005f0 = _jspx_th_c_005fout_005f0.doStartTag();
		// The handler goes back to its pool on both paths, so a later tag use can borrow it.
		if (_jspx_th_c_005fout_005f0.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f0);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f0);
		return false;
	}

	/**
	 * Both branch helpers run in order, but the parent choose tag lets only the first branch whose
	 * condition holds write its body. The otherwise branch therefore writes only when the when
	 * test is false.
	 */
	private boolean renderChoose(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// c:choose
		ChooseTag _jspx_th_c_005fchoose_005f0 = (ChooseTag) _005fjspx_005ftagPool_005fc_005fchoose
				.get(ChooseTag.class);

		_jspx_th_c_005fchoose_005f0.setPageContext(_jspx_page_context);
		_jspx_th_c_005fchoose_005f0.setParent(null);
		int _jspx_eval_c_005fchoose_005f0 = _jspx_th_c_005fchoose_005f0.doStartTag();
		// The do/while runs the body once and repeats it only if doAfterBody returns
		// EVAL_BODY_AGAIN.
		if (_jspx_eval_c_005fchoose_005f0 != Tag.SKIP_BODY) {
			do {
				out.write('\n');
				if (renderWhen(_jspx_th_c_005fchoose_005f0, pageContext)) {
					return true;
				}

				out.write('\n');
				if (renderOtherwise(_jspx_th_c_005fchoose_005f0, pageContext)) {
					return true;
				}

				out.write('\n');
				int evalDoAfterBody = _jspx_th_c_005fchoose_005f0.doAfterBody();

				if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
					break;
			} while (true);
		}
		if (_jspx_th_c_005fchoose_005f0.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fchoose
					.reuse(_jspx_th_c_005fchoose_005f0);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fchoose
				.reuse(_jspx_th_c_005fchoose_005f0);
		return false;
	}

	/**
	 * The test holds when selectedskin equals the string Apiclient or showApiclient equals the
	 * string true; the body then writes a script that sends the browser to apiclientUrl. For
	 * example, showApiclient set to "true" with selectedskin absent makes the test true, so the
	 * redirect script appears and the stylesheet link does not.
	 */
	private boolean renderWhen(JspTag _jspx_th_c_005fchoose_005f0,
			PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// c:when
		WhenTag _jspx_th_c_005fwhen_005f0 = (WhenTag) _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest
				.get(WhenTag.class);

		_jspx_th_c_005fwhen_005f0.setPageContext(_jspx_page_context);
		// The choose tag is set as parent so that this branch can tell it a condition matched,
		// which keeps the otherwise branch from writing.
		_jspx_th_c_005fwhen_005f0.setParent((Tag) _jspx_th_c_005fchoose_005f0);
		_jspx_th_c_005fwhen_005f0
				.setTest("${selectedskin == 'Apiclient' || showApiclient == 'true'}");
		int _jspx_eval_c_005fwhen_005f0 = _jspx_th_c_005fwhen_005f0.doStartTag();
		if (_jspx_eval_c_005fwhen_005f0 != Tag.SKIP_BODY) {
			do {
				out.write("\n");
				// Opens the string literal for location.href; renderOut1 fills it and the write
				// after the call closes it.
				out
						.write("<script>\nwindow.location.href=\"");
				if (renderOut1(_jspx_th_c_005fwhen_005f0, pageContext)) {
					return true;
				}

				out.write("\";\n</script>\n");
				int evalDoAfterBody = _jspx_th_c_005fwhen_005f0.doAfterBody();

				if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
					break;
			} while (true);
		}
		if (_jspx_th_c_005fwhen_005f0.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest
					.reuse(_jspx_th_c_005fwhen_005f0);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest
				.reuse(_jspx_th_c_005fwhen_005f0);
		return false;
	}

	/**
	 * The value lands inside a JavaScript string literal in the redirect script, so it is escaped
	 * for that string; c:out leaves those escapes as they are.
	 */
	private boolean renderOut1(JspTag _jspx_th_c_005fwhen_005f0,
			PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f0 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);

		_jspx_th_c_005fout_005f0.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f0.setParent((Tag) _jspx_th_c_005fwhen_005f0);
		// findAttribute searches the page, request, session and application scopes in that order,
		// so a request attribute named apiclientUrl wins over a session one.
		_jspx_th_c_005fout_005f0.setValue(TrafficUtilReports_jsp.toJsStringContent(pageContext.findAttribute("apiclientUrl")));
		int _jspx_eval_c_005fout_005f0 = _jspx_th_c_005fout_005f0.doStartTag();
		if (_jspx_th_c_005fout_005f0.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f0);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f0);
		return false;
	}

	/**
	 * Writes a stylesheet link named after the selected skin; the choose parent suppresses this
	 * body when the when branch has already run.
	 */
	private boolean renderOtherwise(JspTag _jspx_th_c_005fchoose_005f0,
			PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// c:otherwise
		OtherwiseTag _jspx_th_c_005fotherwise_005f0 = (OtherwiseTag) _005fjspx_005ftagPool_005fc_005fotherwise
				.get(OtherwiseTag.class);

		_jspx_th_c_005fotherwise_005f0.setPageContext(_jspx_page_context);
		_jspx_th_c_005fotherwise_005f0
				.setParent((Tag) _jspx_th_c_005fchoose_005f0);
		int _jspx_eval_c_005fotherwise_005f0 = _jspx_th_c_005fotherwise_005f0.doStartTag();
		if (_jspx_eval_c_005fotherwise_005f0 != Tag.SKIP_BODY) {
			do {
				out.write("\n");
				// Together with renderOut2 and the ".css" suffix written after it, this prefix
				// yields a path of the form /webclient/common/css/<skin>.css.
				out
						.write("<link href=\"/webclient/common/css/");
				if (renderOut2(_jspx_th_c_005fotherwise_005f0, pageContext)) {
					return true;
				}

				out.write(
						".css\" rel=\"stylesheet\" type=\"text/css\">\n");
				int evalDoAfterBody = _jspx_th_c_005fotherwise_005f0.doAfterBody();

				if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
					break;
			} while (true);
		}
		if (_jspx_th_c_005fotherwise_005f0.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fotherwise
					.reuse(_jspx_th_c_005fotherwise_005f0);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fotherwise
				.reuse(_jspx_th_c_005fotherwise_005f0);
		return false;
	}

	private boolean renderOut2(JspTag _jspx_th_c_005fotherwise_005f0,
			PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f1 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fdefault_005fnobody
				.get(OutTag.class);

		_jspx_th_c_005fout_005f1.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f1
				.setParent((Tag) _jspx_th_c_005fotherwise_005f0);
		_jspx_th_c_005fout_005f1.setValue("${selectedskin}");
		// The default is used only when selectedskin evaluates to null; an empty string is written
		// as it is. With selectedskin unset and the defaultSkin init parameter set to blue, the
		// link points to /webclient/common/css/blue.css.
		_jspx_th_c_005fout_005f1.setDefault("${initParam.defaultSkin}");
		int _jspx_eval_c_005fout_005f1 = _jspx_th_c_005fout_005f1.doStartTag();
		if (_jspx_th_c_005fout_005f1.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fdefault_005fnobody
					.reuse(_jspx_th_c_005fout_005f1);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fdefault_005fnobody
				.reuse(_jspx_th_c_005fout_005f1);
		return false;
	}

	/**
	 * Writes the label for the DeviceName key into the first header cell. fmt:message resolves the
	 * key from the page's localization context and writes a missing key wrapped in ??? marks.
	 */
	private boolean renderMessage0(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		// fmt:message
		MessageTag _jspx_th_fmt_005fmessage_005f0 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.get(MessageTag.class);

		_jspx_th_fmt_005fmessage_005f0.setPageContext(_jspx_page_context);
		_jspx_th_fmt_005fmessage_005f0.setParent(null);
		_jspx_th_fmt_005fmessage_005f0
				.setKey("webclient.reports.tags.DeviceName");
		int _jspx_eval_fmt_005fmessage_005f0 = _jspx_th_fmt_005fmessage_005f0.doStartTag();
		if (_jspx_th_fmt_005fmessage_005f0.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
					.reuse(_jspx_th_fmt_005fmessage_005f0);
			return true;
		}
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.reuse(_jspx_th_fmt_005fmessage_005f0);
		return false;
	}

	/**
	 * Second header cell, for the Partition key; a null parent means no enclosing bundle tag, so
	 * the default localization context applies, as in the other header helpers.
	 */
	private boolean renderMessage1(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// fmt:message
		MessageTag _jspx_th_fmt_005fmessage_005f1 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.get(MessageTag.class);

		_jspx_th_fmt_005fmessage_005f1.setPageContext(_jspx_page_context);
		_jspx_th_fmt_005fmessage_005f1.setParent(null);
		_jspx_th_fmt_005fmessage_005f1
				.setKey("webclient.reports.tags.Partition");
		int _jspx_eval_fmt_005fmessage_005f1 = _jspx_th_fmt_005fmessage_005f1.doStartTag();
		if (_jspx_th_fmt_005fmessage_005f1.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
					.reuse(_jspx_th_fmt_005fmessage_005f1);
			return true;
		}
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.reuse(_jspx_th_fmt_005fmessage_005f1);
		return false;
	}

	/**
	 * Third header cell, for the UsedSpace key.
	 */
	private boolean renderMessage2(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// fmt:message
		MessageTag _jspx_th_fmt_005fmessage_005f2 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.get(MessageTag.class);

		_jspx_th_fmt_005fmessage_005f2.setPageContext(_jspx_page_context);
		_jspx_th_fmt_005fmessage_005f2.setParent(null);
		_jspx_th_fmt_005fmessage_005f2
				.setKey("webclient.reports.tags.UsedSpace");
		int _jspx_eval_fmt_005fmessage_005f2 = _jspx_th_fmt_005fmessage_005f2.doStartTag();
		if (_jspx_th_fmt_005fmessage_005f2.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
					.reuse(_jspx_th_fmt_005fmessage_005f2);
			return true;
		}
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.reuse(_jspx_th_fmt_005fmessage_005f2);
		return false;
	}

	/**
	 * Fourth header cell, for the FreeSpace key.
	 */
	private boolean renderMessage3(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// fmt:message
		MessageTag _jspx_th_fmt_005fmessage_005f3 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.get(MessageTag.class);

		_jspx_th_fmt_005fmessage_005f3.setPageContext(_jspx_page_context);
		_jspx_th_fmt_005fmessage_005f3.setParent(null);
		_jspx_th_fmt_005fmessage_005f3
				.setKey("webclient.reports.tags.FreeSpace");
		int _jspx_eval_fmt_005fmessage_005f3 = _jspx_th_fmt_005fmessage_005f3.doStartTag();
		if (_jspx_th_fmt_005fmessage_005f3.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
					.reuse(_jspx_th_fmt_005fmessage_005f3);
			return true;
		}
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.reuse(_jspx_th_fmt_005fmessage_005f3);
		return false;
	}

	/**
	 * Fifth header cell, for the TotalSpace key.
	 */
	private boolean renderMessage4(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// fmt:message
		MessageTag _jspx_th_fmt_005fmessage_005f4 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.get(MessageTag.class);

		_jspx_th_fmt_005fmessage_005f4.setPageContext(_jspx_page_context);
		_jspx_th_fmt_005fmessage_005f4.setParent(null);
		_jspx_th_fmt_005fmessage_005f4
				.setKey("webclient.reports.tags.TotalSpace");
		int _jspx_eval_fmt_005fmessage_005f4 = _jspx_th_fmt_005fmessage_005f4.doStartTag();
		if (_jspx_th_fmt_005fmessage_005f4.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
					.reuse(_jspx_th_fmt_005fmessage_005f4);
			return true;
		}
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.reuse(_jspx_th_fmt_005fmessage_005f4);
		return false;
	}

	/**
	 * Sixth header cell, for the UserPercentage key; _jspService appends "(%)" after it.
	 */
	private boolean renderMessage5(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// fmt:message
		MessageTag _jspx_th_fmt_005fmessage_005f5 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.get(MessageTag.class);

		_jspx_th_fmt_005fmessage_005f5.setPageContext(_jspx_page_context);
		_jspx_th_fmt_005fmessage_005f5.setParent(null);
		_jspx_th_fmt_005fmessage_005f5
				.setKey("webclient.reports.tags.UserPercentage");
		int _jspx_eval_fmt_005fmessage_005f5 = _jspx_th_fmt_005fmessage_005f5.doStartTag();
		if (_jspx_th_fmt_005fmessage_005f5.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
					.reuse(_jspx_th_fmt_005fmessage_005f5);
			return true;
		}
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.reuse(_jspx_th_fmt_005fmessage_005f5);
		return false;
	}

	/**
	 * Iterates over ReportObject and exposes each element as the page attribute row, with the loop
	 * status as status. A null or missing ReportObject gives zero passes. Each pass writes a cell
	 * linking to an object details page named by row[7] with row[0] as its text, followed by five
	 * cells holding row[1] to row[5].
	 */
	private boolean renderForEach(PageContext _jspx_page_context)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// c:forEach
		ForEachTag _jspx_th_c_005fforEach_005f0 = (ForEachTag) _005fjspx_005ftagPool_005fc_005fforEach_0026_005fvarStatus_005fvar_005fitems
				.get(ForEachTag.class);
		_jspx_th_c_005fforEach_005f0.setPageContext(_jspx_page_context);
		_jspx_th_c_005fforEach_005f0.setParent(null);
		_jspx_th_c_005fforEach_005f0.setVar("row");
		_jspx_th_c_005fforEach_005f0
				.setItems("${ReportObject}");
		_jspx_th_c_005fforEach_005f0.setVarStatus("status");
		// A one-element array is passed to the body helpers so that a count of pushed body
		// contents can be shared by reference; the catch block pops that many bodies.
		int[] _jspx_push_body_count_c_005fforEach_005f0 = new int[] { 0 };
		// ForEachTag takes part in the try/catch/finally tag protocol: doCatch must see any
		// throwable raised in the body, and doFinally must run whether or not iteration finished.
		try {
			int _jspx_eval_c_005fforEach_005f0 = _jspx_th_c_005fforEach_005f0
					.doStartTag();
			if (_jspx_eval_c_005fforEach_005f0 != Tag.SKIP_BODY) {
				do {
					out
							.write("\n\t\t<tr bgcolor=white> \n\t\t\t<td nowrap align=\"left\" class=\"rowPlain\"><a href=\"javascript:openLinkInParent('/devices/objectdetails.do?selectedTab=Maps&requestid=SNAPSHOT&name=");
					// The output of row[7] lands in the name query parameter of a javascript: link
					// that calls openLinkInParent, between single quotes inside the href
					// attribute.
					if (renderOut3(_jspx_th_c_005fforEach_005f0, pageContext,
							_jspx_push_body_count_c_005fforEach_005f0)) {
						return true;
					}

					out.write("');\" title=\"");
					// The link's title attribute gets the localized ViewDetails label.
					if (renderMessage6(_jspx_th_c_005fforEach_005f0,
							pageContext,
							_jspx_push_body_count_c_005fforEach_005f0)) {
						return true;
					}

					out.write('"');
					out.write('>');
					if (renderOut4(_jspx_th_c_005fforEach_005f0, pageContext,
							_jspx_push_body_count_c_005fforEach_005f0)) {
						return true;
					}

					out.write("</a> </td>\n\t\t\t<td align=\"left\" class=\"rowPlain\" >");
					if (renderOut5(_jspx_th_c_005fforEach_005f0, pageContext,
							_jspx_push_body_count_c_005fforEach_005f0)) {
						return true;
					}

					out.write(" </td>\n\t\t\t<td align=\"left\" class=\"rowPlain\" >");
					if (renderOut6(_jspx_th_c_005fforEach_005f0, pageContext,
							_jspx_push_body_count_c_005fforEach_005f0)) {
						return true;
					}

					out.write(" </td>\n\t\t\t<td align=\"left\" class=\"rowPlain\" >");
					if (renderOut7(_jspx_th_c_005fforEach_005f0, pageContext,
							_jspx_push_body_count_c_005fforEach_005f0)) {
						return true;
					}

					out.write("</td>\n\t\t\t<td align=\"left\" class=\"rowPlain\" >");
					if (renderOut8(_jspx_th_c_005fforEach_005f0, pageContext,
							_jspx_push_body_count_c_005fforEach_005f0)) {
						return true;
					}

					out.write("</td>\n\t\t\t<td align=\"left\" class=\"rowPlain\" >");
					if (renderOut9(_jspx_th_c_005fforEach_005f0, pageContext,
							_jspx_push_body_count_c_005fforEach_005f0)) {
						return true;
					}

					out.write("</td>\n\t\t");
					// doAfterBody moves to the next element and returns EVAL_BODY_AGAIN while
					// elements remain, so a list of three rows takes three passes.
					int evalDoAfterBody = _jspx_th_c_005fforEach_005f0
							.doAfterBody();
					if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
						break;
				} while (true);
			}
			// Early returns from body helpers also pass through finally, so the handler is reused
			// on every exit path.
			if (_jspx_th_c_005fforEach_005f0.doEndTag() == Tag.SKIP_PAGE)
				return true;
			return false;
		} catch (Throwable _jspx_exception) {
			// Pops any body contents pushed during the failed pass, so out again refers to the
			// page writer before doCatch runs.
			while (_jspx_push_body_count_c_005fforEach_005f0[0]-- > 0)
				out = pageContext.popBody();
			_jspx_th_c_005fforEach_005f0.doCatch(_jspx_exception);
			// If doCatch does not throw, returning false lets the page carry on after the table
			// rows.
			return false;
		} finally {
			_jspx_th_c_005fforEach_005f0.doFinally();
			_005fjspx_005ftagPool_005fc_005fforEach_0026_005fvarStatus_005fvar_005fitems
					.reuse(_jspx_th_c_005fforEach_005f0);
		}
	}

	/**
	 * EL indexes an array or List element by position; an index past the end evaluates to null,
	 * which c:out writes as nothing.
	 */
	private boolean renderOut3(JspTag _jspx_th_c_005fforEach_005f0,
			PageContext _jspx_page_context,
			int[] _jspx_push_body_count_c_005fforEach_005f0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f2 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);
		_jspx_th_c_005fout_005f2.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f2
				.setParent((Tag) _jspx_th_c_005fforEach_005f0);
		_jspx_th_c_005fout_005f2.setValue("${row[7]}");
		int _jspx_eval_c_005fout_005f2 = _jspx_th_c_005fout_005f2.doStartTag();
		if (_jspx_th_c_005fout_005f2.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f2);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f2);
		return false;
	}

	/**
	 * The forEach parent is not a bundle tag, so ViewDetails resolves from the page's default
	 * localization context, like the header labels.
	 */
	private boolean renderMessage6(JspTag _jspx_th_c_005fforEach_005f0,
			PageContext _jspx_page_context,
			int[] _jspx_push_body_count_c_005fforEach_005f0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();
		// fmt:message
		MessageTag _jspx_th_fmt_005fmessage_005f6 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.get(MessageTag.class);
		_jspx_th_fmt_005fmessage_005f6.setPageContext(_jspx_page_context);
		_jspx_th_fmt_005fmessage_005f6
				.setParent((Tag) _jspx_th_c_005fforEach_005f0);
		_jspx_th_fmt_005fmessage_005f6
				.setKey("webclient.reports.tags.ViewDetails");
		int _jspx_eval_fmt_005fmessage_005f6 = _jspx_th_fmt_005fmessage_005f6
				.doStartTag();
		if (_jspx_th_fmt_005fmessage_005f6.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
					.reuse(_jspx_th_fmt_005fmessage_005f6);
			return true;
		}
		_005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey_005fnobody
				.reuse(_jspx_th_fmt_005fmessage_005f6);
		return false;
	}

	/**
	 * row[0] becomes the visible link text in the first column, under the DeviceName header.
	 */
	private boolean renderOut4(JspTag _jspx_th_c_005fforEach_005f0,
			PageContext _jspx_page_context,
			int[] _jspx_push_body_count_c_005fforEach_005f0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f3 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);
		_jspx_th_c_005fout_005f3.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f3
				.setParent((Tag) _jspx_th_c_005fforEach_005f0);
		_jspx_th_c_005fout_005f3.setValue("${row[0]}");
		int _jspx_eval_c_005fout_005f3 = _jspx_th_c_005fout_005f3.doStartTag();
		if (_jspx_th_c_005fout_005f3.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f3);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f3);
		return false;
	}

	/**
	 * row[1] fills the second column, under the Partition header.
	 */
	private boolean renderOut5(JspTag _jspx_th_c_005fforEach_005f0,
			PageContext _jspx_page_context,
			int[] _jspx_push_body_count_c_005fforEach_005f0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f4 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);
		_jspx_th_c_005fout_005f4.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f4
				.setParent((Tag) _jspx_th_c_005fforEach_005f0);
		_jspx_th_c_005fout_005f4.setValue("${row[1]}");
		int _jspx_eval_c_005fout_005f4 = _jspx_th_c_005fout_005f4.doStartTag();
		if (_jspx_th_c_005fout_005f4.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f4);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f4);
		return false;
	}

	/**
	 * row[2] fills the third column, under the UsedSpace header.
	 */
	private boolean renderOut6(JspTag _jspx_th_c_005fforEach_005f0,
			PageContext _jspx_page_context,
			int[] _jspx_push_body_count_c_005fforEach_005f0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f5 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);
		_jspx_th_c_005fout_005f5.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f5
				.setParent((Tag) _jspx_th_c_005fforEach_005f0);
		_jspx_th_c_005fout_005f5.setValue("${row[2]}");
		int _jspx_eval_c_005fout_005f5 = _jspx_th_c_005fout_005f5.doStartTag();
		if (_jspx_th_c_005fout_005f5.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f5);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f5);
		return false;
	}

	/**
	 * row[3] fills the fourth column, under the FreeSpace header.
	 */
	private boolean renderOut7(JspTag _jspx_th_c_005fforEach_005f0,
			PageContext _jspx_page_context,
			int[] _jspx_push_body_count_c_005fforEach_005f0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f6 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);
		_jspx_th_c_005fout_005f6.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f6
				.setParent((Tag) _jspx_th_c_005fforEach_005f0);
		_jspx_th_c_005fout_005f6.setValue("${row[3]}");
		int _jspx_eval_c_005fout_005f6 = _jspx_th_c_005fout_005f6.doStartTag();
		if (_jspx_th_c_005fout_005f6.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f6);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f6);
		return false;
	}

	/**
	 * row[4] fills the fifth column, under the TotalSpace header.
	 */
	private boolean renderOut8(JspTag _jspx_th_c_005fforEach_005f0,
			PageContext _jspx_page_context,
			int[] _jspx_push_body_count_c_005fforEach_005f0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f7 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);
		_jspx_th_c_005fout_005f7.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f7
				.setParent((Tag) _jspx_th_c_005fforEach_005f0);
		_jspx_th_c_005fout_005f7.setValue("${row[4]}");
		int _jspx_eval_c_005fout_005f7 = _jspx_th_c_005fout_005f7.doStartTag();
		if (_jspx_th_c_005fout_005f7.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f7);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f7);
		return false;
	}

	/**
	 * row[5] fills the last column, under the UserPercentage header; the "(%)" mark appears only
	 * in that header, not in the cells.
	 */
	private boolean renderOut9(JspTag _jspx_th_c_005fforEach_005f0,
			PageContext _jspx_page_context,
			int[] _jspx_push_body_count_c_005fforEach_005f0)
			throws Throwable {
		PageContext pageContext = _jspx_page_context;
		JspWriter out = _jspx_page_context.getOut();

		// out
		OutTag _jspx_th_c_005fout_005f8 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.get(OutTag.class);
		_jspx_th_c_005fout_005f8.setPageContext(_jspx_page_context);
		_jspx_th_c_005fout_005f8
				.setParent((Tag) _jspx_th_c_005fforEach_005f0);
		_jspx_th_c_005fout_005f8.setValue("${row[5]}");
		int _jspx_eval_c_005fout_005f8 = _jspx_th_c_005fout_005f8.doStartTag();
		if (_jspx_th_c_005fout_005f8.doEndTag() == Tag.SKIP_PAGE) {
			_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
					.reuse(_jspx_th_c_005fout_005f8);
			return true;
		}
		_005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_005fnobody
				.reuse(_jspx_th_c_005fout_005f8);
		return false;
	}
}
