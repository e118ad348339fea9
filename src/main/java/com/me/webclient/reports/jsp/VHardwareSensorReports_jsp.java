/*
 * Renders an HTML fragment for a hardware sensor report. It writes hidden fields holding a host id
 * and a parameter name, a drop-down of categories with the current one preselected, and a chart
 * image. When data is present it also writes a table of per-sensor minimum, maximum and average
 * values with units. _jspService writes the fixed markup in order and calls one private helper per
 * tag; each helper takes a handler from one of five instance pools, sets an EL expression or
 * message key, runs it and hands it back. A helper returning true means a tag asked to skip the
 * rest of the page, and every caller then returns at once.
 */
package com.me.webclient.reports.jsp;

import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;

/**
 * Runs as a JSP page servlet on the Jasper runtime. HttpJspBase routes servlet init, service and
 * destroy to _jspInit, _jspService and _jspDestroy, so those three methods are the only entry
 * points into this class.
 */
public final class VHardwareSensorReports_jsp extends HttpJspBase implements
        JspSourceDependent {
    /**
     * Obtained once per class. _jspInit uses it for the EL expression factory, and every request
     * uses it to acquire and release its PageContext.
     */
    private static final JspFactory jspxFactory = JspFactory
            .getDefaultFactory();

    /**
     * Static, so one map serves every instance of the page; getDependants hands out this same
     * reference rather than a copy.
     */
    private static Map<String, Long> dependants;

    /**
     * Part of JspSourceDependent; returns the static dependants field unchanged.
     */
    public Map<String, Long> getDependants() {
        return (dependants);
    }

    // tag handler pools
    private TagHandlerPool outValuePool;

    /**
     * Supplies the fmt:message handlers for all six message helpers. Each handler is taken and
     * returned within a single helper call, so no handler is held across calls.
     */
    private TagHandlerPool messagePool;

    /**
     * Serves only the category loop in _jspx_meth_forEach_0, whose handler sets var, items and
     * varStatus. The sensor-table loop, which sets only items and var, draws from
     * forEachVarItemsPool, so handlers with different attribute sets are kept in separate pools.
     */
    private TagHandlerPool forEachVarStatusPool;

    /**
     * Shared by the four c:if helpers: the three at the top level and the one nested inside the
     * category loop.
     */
    private TagHandlerPool ifTestPool;

    /**
     * Serves only the sensor-table loop in _jspx_meth_forEach_1.
     */
    private TagHandlerPool forEachVarItemsPool;

    /**
     * Fetched from the JSP application context of this servlet's context while _jspInit runs.
     */
    private javax.el.ExpressionFactory _el_expressionfactory;

    /**
     * Set in _jspInit from the servlet config through InstanceManagerFactory.
     */
    private org.apache.tomcat.InstanceManager _jsp_instancemanager;

    /**
     * Runs once before the instance serves requests. Every helper takes its handler from one of
     * these pools without a null check, so all five must be created here before _jspService can
     * run.
     */
    public void _jspInit() {
        outValuePool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        messagePool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        forEachVarStatusPool = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        ifTestPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        forEachVarItemsPool = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _el_expressionfactory = jspxFactory.getJspApplicationContext(
                getServletConfig().getServletContext())
                .getExpressionFactory();

        _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory
                .getInstanceManager(getServletConfig());
    }

    /**
     * Releases the five pools when the servlet leaves service, so any handlers still held in them
     * are released with the pool.
     */
    public void _jspDestroy() {
        outValuePool.release();
        messagePool.release();
        forEachVarStatusPool.release();
        ifTestPool.release();
        forEachVarItemsPool.release();

    }

    /**
     * Handles one request. It binds a page context and writer, writes the markup top to bottom
     * through the tag helpers, and routes any failure other than SkipPageException to the page
     * context's exception handling. The finally block releases the page context on every path,
     * including the early returns.
     */
    public void _jspService(HttpServletRequest request,
            HttpServletResponse response) throws java.io.IOException,
            ServletException {
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            // Set before the page context and writer exist, so the UTF-8 charset covers everything
            // written through out.
            response.setContentType("text/html;charset=UTF-8");
            // Asks for no error page URL, a session that is joined or created, an 8192-character
            // buffer and auto-flush. With auto-flush, output longer than the buffer goes to the
            // client in pieces instead of raising a buffer overflow.
            PageContext pageContext = jspxFactory.getPageContext(this, request,
                    response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            javax.servlet.ServletContext application = pageContext
                    .getServletContext();
            javax.servlet.ServletConfig config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Kept apart from out so the catch block can reach the top-level writer, and so it
            // stays null when the page context was never obtained.
            _jspx_out = out;

            

            // Markup and tag output are interleaved strictly in document order. Each hidden
            // input's value attribute is opened in one write and finished by the next c:out call,
            // so the helper must run before the closing quote is written.
            out.write("\n\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\n\n\n<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" height=\"381\">\n    <tr>\n        <td><input type=\"hidden\" id=\"hardwareHostId\" value=\"");
            // A true result means a tag's end tag returned SKIP_PAGE. Returning here leaves the
            // rest of the page unwritten, while the finally block still releases the page context.
            if (_jspx_meth_out_0(_jspx_page_context))
                return;
            out.write("\" /><input type=\"hidden\" id=\"chassisHardwareParameter\" value=\"");
            if (_jspx_meth_out_1(_jspx_page_context))
                return;
            out.write("\"/></td>\n        <td valign='top'>                                                 \n            <table border=\"0\" width=98% class=\"tableOne\" align=\"center\" cellpadding=\"0\" style=\"margin-top: 10px;\" cellspacing=\"0\" valign='top'>\n                <tr><td class=\"widgetRowHeader txtGlobal\" style=\"background-color: rgb(237, 246, 255); height: 30px; background-position: initial initial; background-repeat: initial initial; \" width=\"100%\">                                                           \n                        ");
            // Writes the localized heading shown beside the category selector.
            if (_jspx_meth_message_0(_jspx_page_context))
                return;
            out.write("<span style=padding-left:10px;\">              \n                            <select id='dListHardwareCategory' Class=\"ipslaFormStyle\" onchange='javascript:fetchHardwareDetails(\"HardwareChassis\")'>                                                                        \n                                ");
            // Fills the select with one option per category. When the category list is empty or
            // absent, the loop body never runs and the select has no options.
            if (_jspx_meth_forEach_0(_jspx_page_context))
                return;
            out.write("\n                            </select>\n                        </span>\n                    </td>\n                </tr>\n                <tr>\n                    <td></td>\t\t\t\t\t\t\n                                                                    \n                    <tr>\t\t\t\t\t\t\t\t\t\n                        <td align=\"center\" width=\"90%\"><center><div style=\"cursor:pointer;\" onclick=\"javascript:openHardwareGraphDetails()\">");
            // Exactly one of the two image branches renders, because their tests are complements.
            // If noData is "true", the second branch runs. Any other value, including an absent
            // attribute that EL resolves to null, runs the first, since null compared with "true"
            // is unequal.
            if (_jspx_meth_if_1(_jspx_page_context))
                return;
            // Written between the two image branches whichever of them produced output.
            out.write(' ');
            if (_jspx_meth_if_2(_jspx_page_context))
                return;
            out.write("</td>\n                    </tr>\n                        <tr>\n                            <td>\n                                ");
            // Uses the same test as the first image branch, so the summary table appears only when
            // that chart image is written.
            if (_jspx_meth_if_3(_jspx_page_context))
                return;
            out.write("\n        </td>\n    </tr>\n</table>\n                                        \n                                        \n");
        } catch (Throwable t) {
            // A SkipPageException ends the page quietly. It is swallowed here, and the response
            // keeps whatever was written before it.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // With a non-zero buffer, pending output is discarded so partial markup does not
                // come before the error output. Anything auto-flush has already sent cannot be
                // taken back.
                if (out != null && out.getBufferSize() != 0) {
                    // A failure while clearing is ignored so that the original throwable is still
                    // reported.
                    try {
                        out.clearBuffer();
                    } catch (java.io.IOException e) {
                    }
                }
                // Once a page context exists, the error goes to its exception handling. If
                // obtaining the page context itself failed, the throwable is wrapped in a
                // ServletException instead.
                if (_jspx_page_context != null) {
                    _jspx_page_context.handlePageException(t);
                } else {
                    throw new ServletException(t);
                }
            }
        } finally {
            // Runs on every exit, including the early returns after SKIP_PAGE, so the page context
            // and its writer always go back to the factory.
            jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Writes vHostId into the hardwareHostId hidden field. The handler is top-level, so its parent
     * is null. It goes back to outValuePool on both paths, and the method returns true only when
     * doEndTag reports SKIP_PAGE. Every c:out helper below follows the same take, configure, run
     * and return sequence.
     */
    private boolean _jspx_meth_out_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_0 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_0.setPageContext(_jspx_page_context);
        _jspx_th_out_0.setParent(null);
        // The expression is evaluated when the tag runs. An unscoped name is looked up in page,
        // request, session and application scope in that order. With no escapeXml attribute, JSTL
        // escapes quotes and angle brackets, so a quote in the value does not end the attribute.
        _jspx_th_out_0.setValue("${vHostId}");
        int _jspx_eval_out_0 = _jspx_th_out_0.doStartTag();
        // Only the end-tag result decides whether rendering continues.
        if (_jspx_th_out_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_0);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_0);
        return false;
    }

    /**
     * Fills the chassisHardwareParameter hidden field with moName, in the same way the host-id
     * helper fills its field.
     */
    private boolean _jspx_meth_out_1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_1 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_1.setPageContext(_jspx_page_context);
        _jspx_th_out_1.setParent(null);
        // The moName value is escaped like every other c:out value in this page, because no
        // escapeXml attribute is set on any of them.
        _jspx_th_out_1.setValue("${moName}");
        int _jspx_eval_out_1 = _jspx_th_out_1.doStartTag();
        if (_jspx_th_out_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_1);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_1);
        return false;
    }

    /**
     * Looks the key up through JSTL's localization context and writes the text in place. No bundle
     * is named on the tag, so the bundle comes from the fmt configuration in effect for the
     * request. JSTL writes a missing key as the key wrapped in question marks.
     */
    private boolean _jspx_meth_message_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // fmt:message
        org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_message_0 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messagePool
                .get(org.apache.taglibs.standard.tag.el.fmt.MessageTag.class);
        _jspx_th_message_0.setPageContext(_jspx_page_context);
        _jspx_th_message_0.setParent(null);
        _jspx_th_message_0.setKey("webclient.cusreports.selectparameter");
        int _jspx_eval_message_0 = _jspx_th_message_0.doStartTag();
        if (_jspx_th_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            messagePool.reuse(_jspx_th_message_0);
            return true;
        }
        messagePool.reuse(_jspx_th_message_0);
        return false;
    }

    /**
     * Emits one option per element of categoryProps. Each pass writes the element as the option
     * value, adds a selected attribute when it matches, and takes the label from
     * localizedCategoryProps at the same position. The two lists must therefore be in the same
     * order. Unlike the plain helpers, this one wraps the run in try/catch/finally so the loop
     * tag's doCatch and doFinally run.
     */
    private boolean _jspx_meth_forEach_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:forEach
        org.apache.taglibs.standard.tag.el.core.ForEachTag _jspx_th_forEach_0 = (org.apache.taglibs.standard.tag.el.core.ForEachTag) forEachVarStatusPool
                .get(org.apache.taglibs.standard.tag.el.core.ForEachTag.class);
        _jspx_th_forEach_0.setPageContext(_jspx_page_context);
        _jspx_th_forEach_0.setParent(null);
        // listCat and propsIndex are the names that the nested helpers' expressions read while the
        // loop runs.
        _jspx_th_forEach_0.setVar("listCat");
        _jspx_th_forEach_0.setItems("${categoryProps}");
        _jspx_th_forEach_0.setVarStatus("propsIndex");
        // A one-element array lets the nested helpers record pushed bodies by reference. The catch
        // block pops that many bodies before handing the error to the tag.
        int[] _jspx_push_body_count_forEach_0 = new int[] { 0 };
        try {
            // Returns SKIP_BODY when there is nothing to iterate, and the body loop is then
            // bypassed entirely.
            int _jspx_eval_forEach_0 = _jspx_th_forEach_0.doStartTag();
            if (_jspx_eval_forEach_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                // The body is written once per element. doAfterBody advances to the next element
                // and returns EVAL_BODY_AGAIN while elements remain.
                do {
                    out.write("\n                                    <option value=\"");
                    // A SKIP_PAGE inside the body returns true straight out of the loop. The
                    // finally block below still calls doFinally and returns the handler to its
                    // pool.
                    if (_jspx_meth_out_2(_jspx_th_forEach_0,
                            _jspx_page_context, _jspx_push_body_count_forEach_0))
                        return true;
                    // Closes the value attribute before the optional selected attribute is
                    // appended.
                    out.write('"');
                    if (_jspx_meth_if_0(_jspx_th_forEach_0, _jspx_page_context,
                            _jspx_push_body_count_forEach_0))
                        return true;
                    // Ends the option start tag, so the label written next becomes the option's
                    // visible text.
                    out.write('>');
                    if (_jspx_meth_out_4(_jspx_th_forEach_0,
                            _jspx_page_context, _jspx_push_body_count_forEach_0))
                        return true;
                    out.write("</option>\n                                ");
                    int evalDoAfterBody = _jspx_th_forEach_0.doAfterBody();
                    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            // Only reached after the last pass; a SKIP_PAGE here is passed up as true once the
            // finally block has run.
            if (_jspx_th_forEach_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } catch (Throwable _jspx_exception) {
            // Pops as many bodies as the nested helpers recorded, so out again points at the
            // writer that was current when the loop started.
            while (_jspx_push_body_count_forEach_0[0]-- > 0)
                out = _jspx_page_context.popBody();
            // Hands the throwable to the loop tag's own error handling instead of letting it
            // escape here directly.
            _jspx_th_forEach_0.doCatch(_jspx_exception);
        } finally {
            // Lets the loop tag clear its iteration state whether the loop finished, returned
            // early or failed.
            _jspx_th_forEach_0.doFinally();
            forEachVarStatusPool.reuse(_jspx_th_forEach_0);
        }
        // Reached on normal completion, and also after doCatch handles a throwable without
        // rethrowing.
        return false;
    }

    /**
     * Writes the current element as the option value. Its parent is the loop handler, which places
     * this tag inside the loop in the handler tree.
     */
    private boolean _jspx_meth_out_2(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_0,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_0)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_2 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_2.setPageContext(_jspx_page_context);
        _jspx_th_out_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_0);
        // listCat is exposed by the loop, so on each pass it holds the current element of
        // categoryProps.
        _jspx_th_out_2.setValue("${listCat}");
        int _jspx_eval_out_2 = _jspx_th_out_2.doStartTag();
        if (_jspx_th_out_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_2);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_2);
        return false;
    }

    /**
     * Adds a selected attribute when the current element equals hardwareParameterName. Example:
     * with categoryProps [cpu, fan] and hardwareParameterName fan, the first pass writes nothing
     * and the second writes selected="fan". If hardwareParameterName is absent, EL compares
     * against null, every test is false, and no option is marked.
     */
    private boolean _jspx_meth_if_0(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_0,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_0)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:if
        org.apache.taglibs.standard.tag.el.core.IfTag _jspx_th_if_0 = (org.apache.taglibs.standard.tag.el.core.IfTag) ifTestPool
                .get(org.apache.taglibs.standard.tag.el.core.IfTag.class);
        _jspx_th_if_0.setPageContext(_jspx_page_context);
        _jspx_th_if_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_0);
        _jspx_th_if_0.setTest("${listCat==hardwareParameterName}");
        int _jspx_eval_if_0 = _jspx_th_if_0.doStartTag();
        // The body runs at most once. IfTag's doAfterBody returns SKIP_BODY, so the do loop always
        // exits after its first pass.
        if (_jspx_eval_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
                out.write(" selected =\"");
                // Passes on the loop's counter array, since this tag sits inside the loop body.
                if (_jspx_meth_out_3(_jspx_th_if_0, _jspx_page_context,
                        _jspx_push_body_count_forEach_0))
                    return true;
                out.write('"');
                out.write(' ');
                int evalDoAfterBody = _jspx_th_if_0.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        // Even when the test is false, the end tag still runs and the handler is still returned to
        // ifTestPool.
        if (_jspx_th_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            ifTestPool.reuse(_jspx_th_if_0);
            return true;
        }
        ifTestPool.reuse(_jspx_th_if_0);
        return false;
    }

    /**
     * Writes the current element again as the value of the selected attribute. Its parent is the
     * if handler rather than the loop.
     */
    private boolean _jspx_meth_out_3(javax.servlet.jsp.tagext.JspTag _jspx_th_if_0,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_0)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_3 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_3.setPageContext(_jspx_page_context);
        _jspx_th_out_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_0);
        _jspx_th_out_3.setValue("${listCat}");
        int _jspx_eval_out_3 = _jspx_th_out_3.doStartTag();
        if (_jspx_th_out_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_3);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_3);
        return false;
    }

    /**
     * Writes the option label. propsIndex.index is zero-based, so on the third pass it is 2 and
     * the label is localizedCategoryProps[2]. An index past the end of that list resolves to null
     * in EL rather than raising an error.
     */
    private boolean _jspx_meth_out_4(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_0,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_0)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_4 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_4.setPageContext(_jspx_page_context);
        _jspx_th_out_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_0);
        _jspx_th_out_4.setValue("${localizedCategoryProps[propsIndex.index]}");
        int _jspx_eval_out_4 = _jspx_th_out_4.doStartTag();
        if (_jspx_th_out_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_4);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_4);
        return false;
    }

    /**
     * Writes the chart image when noData is not "true", taking its source from chartFileName.
     */
    private boolean _jspx_meth_if_1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:if
        org.apache.taglibs.standard.tag.el.core.IfTag _jspx_th_if_1 = (org.apache.taglibs.standard.tag.el.core.IfTag) ifTestPool
                .get(org.apache.taglibs.standard.tag.el.core.IfTag.class);
        _jspx_th_if_1.setPageContext(_jspx_page_context);
        _jspx_th_if_1.setParent(null);
        // EL coerces both sides to Boolean when the attribute is a Boolean, so a Boolean true
        // attribute counts the same as the string "true".
        _jspx_th_if_1.setTest("${noData!='true'}");
        int _jspx_eval_if_1 = _jspx_th_if_1.doStartTag();
        if (_jspx_eval_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
                out.write("<img src=\"");
                if (_jspx_meth_out_5(_jspx_th_if_1, _jspx_page_context))
                    return true;
                out.write("\" colspan=\"8\"/> ");
                int evalDoAfterBody = _jspx_th_if_1.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_if_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            ifTestPool.reuse(_jspx_th_if_1);
            return true;
        }
        ifTestPool.reuse(_jspx_th_if_1);
        return false;
    }

    /**
     * Writes chartFileName, escaped, into the src attribute of the first image branch.
     */
    private boolean _jspx_meth_out_5(javax.servlet.jsp.tagext.JspTag _jspx_th_if_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_5 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_5.setPageContext(_jspx_page_context);
        _jspx_th_out_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_1);
        // Escaping applies here too, so characters such as ampersands in the file name are written
        // as entities inside the src attribute.
        _jspx_th_out_5.setValue("${chartFileName}");
        int _jspx_eval_out_5 = _jspx_th_out_5.doStartTag();
        if (_jspx_th_out_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_5);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_5);
        return false;
    }

    /**
     * Writes the image markup under the opposite test to _jspx_meth_if_1. Both branches read
     * chartFileName, so the src comes from the same attribute whichever branch runs.
     */
    private boolean _jspx_meth_if_2(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:if
        org.apache.taglibs.standard.tag.el.core.IfTag _jspx_th_if_2 = (org.apache.taglibs.standard.tag.el.core.IfTag) ifTestPool
                .get(org.apache.taglibs.standard.tag.el.core.IfTag.class);
        _jspx_th_if_2.setPageContext(_jspx_page_context);
        _jspx_th_if_2.setParent(null);
        // The exact complement of the first image test, so for any noData value only one of the
        // two runs.
        _jspx_th_if_2.setTest("${noData=='true'}");
        int _jspx_eval_if_2 = _jspx_th_if_2.doStartTag();
        if (_jspx_eval_if_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
                out.write("<img src=\"");
                if (_jspx_meth_out_6(_jspx_th_if_2, _jspx_page_context))
                    return true;
                out.write("\" colspan=\"8\"/>");
                int evalDoAfterBody = _jspx_th_if_2.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_if_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            ifTestPool.reuse(_jspx_th_if_2);
            return true;
        }
        ifTestPool.reuse(_jspx_th_if_2);
        return false;
    }

    /**
     * Writes chartFileName, escaped, into the src attribute of the second image branch.
     */
    private boolean _jspx_meth_out_6(javax.servlet.jsp.tagext.JspTag _jspx_th_if_2,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_6 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_6.setPageContext(_jspx_page_context);
        _jspx_th_out_6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_2);
        _jspx_th_out_6.setValue("${chartFileName}");
        int _jspx_eval_out_6 = _jspx_th_out_6.doStartTag();
        if (_jspx_th_out_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_6);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_6);
        return false;
    }

    /**
     * Writes the summary table when noData is not "true". It writes a title row spanning eight
     * columns, then four column headings of two columns each (4 x 2 = 8), then one row per sensor.
     * Its body also writes the closing cells and table tags that follow the nested table.
     */
    private boolean _jspx_meth_if_3(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:if
        org.apache.taglibs.standard.tag.el.core.IfTag _jspx_th_if_3 = (org.apache.taglibs.standard.tag.el.core.IfTag) ifTestPool
                .get(org.apache.taglibs.standard.tag.el.core.IfTag.class);
        _jspx_th_if_3.setPageContext(_jspx_page_context);
        _jspx_th_if_3.setParent(null);
        _jspx_th_if_3.setTest("${noData!='true'}");
        int _jspx_eval_if_3 = _jspx_th_if_3.doStartTag();
        if (_jspx_eval_if_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
                // The colspan of 8 on the title cell matches the eight cells each sensor row
                // writes.
                out.write("\n                                    <table border=\"0\" width=98% class=\"tableOne\" align=\"center\" cellpadding=\"0\" style=\"margin-top: 10px;\" cellspacing=\"0\" valign='top'>           \n                                        <tr>\n                                            <td align=\"left\" colspan='8' id=\"headerrow\" valign=\"middle\" class=\"widgetHeader\" width=100%>&nbsp;");
                // Each heading helper gets the if handler as its parent and returns true only on
                // SKIP_PAGE, which is passed straight up.
                if (_jspx_meth_message_1(_jspx_th_if_3, _jspx_page_context))
                    return true;
                out.write("</td>");
                out.write("\n                                        </tr>      \n                                        <tr>\n                                            \n                                            <td align=\"left\" class=\"widgetRowHeader\" valign=\"middle\" colspan='2' nowrap>");
                if (_jspx_meth_message_2(_jspx_th_if_3, _jspx_page_context))
                    return true;
                out.write("&nbsp;</td>");
                out.write("\n                                                \n                                            <td align=\"left\" class=\"widgetRowHeader\" valign=\"middle\" colspan='2' nowrap>");
                if (_jspx_meth_message_3(_jspx_th_if_3, _jspx_page_context))
                    return true;
                out.write("&nbsp;</td>");
                out.write("\n                                                \n                                            <td align=\"left\" class=\"widgetRowHeader\" valign=\"middle\" colspan='2' nowrap>");
                if (_jspx_meth_message_4(_jspx_th_if_3, _jspx_page_context))
                    return true;
                out.write("&nbsp;</td>");
                out.write("\n                                                \n                                            <td align=\"left\" class=\"widgetRowHeader\" valign=\"middle\" colspan='2' nowrap>");
                if (_jspx_meth_message_5(_jspx_th_if_3, _jspx_page_context))
                    return true;
                out.write("&nbsp;</td>");
                out.write("\n                                                \n                                        </tr>\n                                            \n                                        ");
                // Writes the data rows between the heading row and the closing table tag.
                if (_jspx_meth_forEach_1(_jspx_th_if_3, _jspx_page_context))
                    return true;
                // Runs only after all sensor rows are written, so the table closes after the last
                // row.
                out
                        .write("                            \n                                    </table>                                                                                                                         \n                                </td>\n                            </tr>\n                            <tr>\n                                    <td>&nbsp;</td>\n                            </tr>\n                </table> \n            ");
                int evalDoAfterBody = _jspx_th_if_3.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_if_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            ifTestPool.reuse(_jspx_th_if_3);
            return true;
        }
        ifTestPool.reuse(_jspx_th_if_3);
        return false;
    }

    /**
     * Writes the localized title shown across the top of the summary table.
     */
    private boolean _jspx_meth_message_1(
            javax.servlet.jsp.tagext.JspTag _jspx_th_if_3,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // fmt:message
        org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_message_1 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messagePool
                .get(org.apache.taglibs.standard.tag.el.fmt.MessageTag.class);
        _jspx_th_message_1.setPageContext(_jspx_page_context);
        _jspx_th_message_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_3);
        _jspx_th_message_1.setKey("webclient.vimonitor.reports.legendsummary");
        int _jspx_eval_message_1 = _jspx_th_message_1.doStartTag();
        if (_jspx_th_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            messagePool.reuse(_jspx_th_message_1);
            return true;
        }
        messagePool.reuse(_jspx_th_message_1);
        return false;
    }

    /**
     * Writes the heading over the sensor-name cell and its blank spacer cell.
     */
    private boolean _jspx_meth_message_2(
            javax.servlet.jsp.tagext.JspTag _jspx_th_if_3,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // fmt:message
        org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_message_2 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messagePool
                .get(org.apache.taglibs.standard.tag.el.fmt.MessageTag.class);
        _jspx_th_message_2.setPageContext(_jspx_page_context);
        _jspx_th_message_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_3);
        _jspx_th_message_2.setKey("webclient.cusreports.sensorname");
        int _jspx_eval_message_2 = _jspx_th_message_2.doStartTag();
        if (_jspx_th_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            messagePool.reuse(_jspx_th_message_2);
            return true;
        }
        messagePool.reuse(_jspx_th_message_2);
        return false;
    }

    /**
     * Writes the heading over the minimum value and its units cell.
     */
    private boolean _jspx_meth_message_3(
            javax.servlet.jsp.tagext.JspTag _jspx_th_if_3,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // fmt:message
        org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_message_3 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messagePool
                .get(org.apache.taglibs.standard.tag.el.fmt.MessageTag.class);
        _jspx_th_message_3.setPageContext(_jspx_page_context);
        _jspx_th_message_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_3);
        _jspx_th_message_3.setKey("webclient.report.hardware.min");
        int _jspx_eval_message_3 = _jspx_th_message_3.doStartTag();
        if (_jspx_th_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            messagePool.reuse(_jspx_th_message_3);
            return true;
        }
        messagePool.reuse(_jspx_th_message_3);
        return false;
    }

    /**
     * Writes the heading over the maximum value and its units cell.
     */
    private boolean _jspx_meth_message_4(
            javax.servlet.jsp.tagext.JspTag _jspx_th_if_3,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // fmt:message
        org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_message_4 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messagePool
                .get(org.apache.taglibs.standard.tag.el.fmt.MessageTag.class);
        _jspx_th_message_4.setPageContext(_jspx_page_context);
        _jspx_th_message_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_3);
        _jspx_th_message_4.setKey("webclient.report.hardware.max");
        int _jspx_eval_message_4 = _jspx_th_message_4.doStartTag();
        if (_jspx_th_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            messagePool.reuse(_jspx_th_message_4);
            return true;
        }
        messagePool.reuse(_jspx_th_message_4);
        return false;
    }

    /**
     * Writes the heading over the average value and its units cell.
     */
    private boolean _jspx_meth_message_5(
            javax.servlet.jsp.tagext.JspTag _jspx_th_if_3,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // fmt:message
        org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_message_5 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messagePool
                .get(org.apache.taglibs.standard.tag.el.fmt.MessageTag.class);
        _jspx_th_message_5.setPageContext(_jspx_page_context);
        _jspx_th_message_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_3);
        _jspx_th_message_5.setKey("webclient.report.hardware.avg");
        int _jspx_eval_message_5 = _jspx_th_message_5.doStartTag();
        if (_jspx_th_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            messagePool.reuse(_jspx_th_message_5);
            return true;
        }
        messagePool.reuse(_jspx_th_message_5);
        return false;
    }

    /**
     * Writes one row per element of hardwareTableProps. Each row has eight cells: sensor name, a
     * blank spacer, then value and units for the minimum, maximum and average, lining up under the
     * four two-column headings. EL reads list.min and the other fields as bean properties or map
     * keys. Error handling and pool return mirror the category loop.
     */
    private boolean _jspx_meth_forEach_1(
            javax.servlet.jsp.tagext.JspTag _jspx_th_if_3,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:forEach
        org.apache.taglibs.standard.tag.el.core.ForEachTag _jspx_th_forEach_1 = (org.apache.taglibs.standard.tag.el.core.ForEachTag) forEachVarItemsPool
                .get(org.apache.taglibs.standard.tag.el.core.ForEachTag.class);
        _jspx_th_forEach_1.setPageContext(_jspx_page_context);
        _jspx_th_forEach_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_3);
        _jspx_th_forEach_1.setItems("${hardwareTableProps}");
        _jspx_th_forEach_1.setVar("list");
        // Lets nested helpers record pushed bodies, which the catch block pops before calling
        // doCatch.
        int[] _jspx_push_body_count_forEach_1 = new int[] { 0 };
        try {
            int _jspx_eval_forEach_1 = _jspx_th_forEach_1.doStartTag();
            // An empty or absent hardwareTableProps leaves the table with only its title and
            // heading rows.
            if (_jspx_eval_forEach_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                do {
                    out.write("\n                                            <tr>\n                                                <td  align=\"left\" valign=\"middle\" class=\"rowPlainLeft\" nowrap='nowrap' width = '1%' style=\"border-right:0px none;\">");
                    // Returning true here still runs the finally block, so the loop handler is
                    // cleaned up and returned to its pool.
                    if (_jspx_meth_out_7(_jspx_th_forEach_1, _jspx_page_context,
                            _jspx_push_body_count_forEach_1))
                        return true;
                    out.write("</td>\n                                                <td  align=\"left\"  class=\"rowPlainLeft\" width=\"3%\" nowrap='nowrap' style=\"color: #999999;font-size:11px;\">&nbsp;</td>\n                                                    \n                                                <td  align=\"left\" valign=\"middle\" class=\"rowPlainLeft\" nowrap='nowrap' width = '1%' style=\"border-right:0px none;\">");
                    if (_jspx_meth_out_8(_jspx_th_forEach_1, _jspx_page_context,
                            _jspx_push_body_count_forEach_1))
                        return true;
                    out.write("</td>\n                                                <td  align=\"left\"  class=\"rowPlainLeft\" width=\"3%\" nowrap='nowrap' style=\"color: #999999;font-size:11px;\">");
                    if (_jspx_meth_out_9(_jspx_th_forEach_1, _jspx_page_context,
                            _jspx_push_body_count_forEach_1))
                        return true;
                    out.write("&nbsp;</td>\n                                                    \n                                                <td  align=\"left\" valign=\"middle\" class=\"rowPlainLeft\" nowrap='nowrap' width = '1%' style=\"border-right:0px none;\">");
                    if (_jspx_meth_out_10(_jspx_th_forEach_1, _jspx_page_context,
                            _jspx_push_body_count_forEach_1))
                        return true;
                    out.write("</td>\n                                                <td  align=\"left\"  class=\"rowPlainLeft\" width=\"3%\" nowrap='nowrap' style=\"color: #999999;font-size:11px;\">");
                    if (_jspx_meth_out_11(_jspx_th_forEach_1, _jspx_page_context,
                            _jspx_push_body_count_forEach_1))
                        return true;
                    out.write("&nbsp;</td>\n                                                    \n                                                <td  align=\"left\" valign=\"middle\" class=\"rowPlainLeft\" nowrap='nowrap' width = '1%' style=\"border-right:0px none;\">");
                    if (_jspx_meth_out_12(_jspx_th_forEach_1, _jspx_page_context,
                            _jspx_push_body_count_forEach_1))
                        return true;
                    out.write("</td>\n                                                <td  align=\"left\"  class=\"rowPlainLeft\" width=\"3%\" nowrap='nowrap' style=\"color: #999999;font-size:11px;\">");
                    if (_jspx_meth_out_13(_jspx_th_forEach_1, _jspx_page_context,
                            _jspx_push_body_count_forEach_1))
                        return true;
                    out.write("&nbsp;</td>\n                                            </tr>\n                                        ");
                    int evalDoAfterBody = _jspx_th_forEach_1.doAfterBody();
                    if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            // Reached after the last row; a SKIP_PAGE from the end tag is passed up as true once
            // finally has run.
            if (_jspx_th_forEach_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } catch (Throwable _jspx_exception) {
            // Restores out to the writer that was current before the loop, then passes the
            // throwable to the tag.
            while (_jspx_push_body_count_forEach_1[0]-- > 0)
                out = _jspx_page_context.popBody();
            _jspx_th_forEach_1.doCatch(_jspx_exception);
        } finally {
            // Lets the loop tag clear its iteration state, then returns the handler to
            // forEachVarItemsPool on every exit.
            _jspx_th_forEach_1.doFinally();
            forEachVarItemsPool.reuse(_jspx_th_forEach_1);
        }
        return false;
    }

    /**
     * Writes the current row's sensor name into the first cell, with the loop handler as parent.
     */
    private boolean _jspx_meth_out_7(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_1,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_7 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_7.setPageContext(_jspx_page_context);
        _jspx_th_out_7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_1);
        _jspx_th_out_7.setValue("${list.sensorname}");
        int _jspx_eval_out_7 = _jspx_th_out_7.doStartTag();
        if (_jspx_th_out_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_7);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_7);
        return false;
    }

    /**
     * Writes the row's minimum value into the cell under the minimum heading.
     */
    private boolean _jspx_meth_out_8(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_1,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_8 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_8.setPageContext(_jspx_page_context);
        _jspx_th_out_8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_1);
        _jspx_th_out_8.setValue("${list.min}");
        int _jspx_eval_out_8 = _jspx_th_out_8.doStartTag();
        if (_jspx_th_out_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_8);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_8);
        return false;
    }

    /**
     * Writes the row's units after the minimum. The same queryUnits value is written three times
     * per row, once after each statistic.
     */
    private boolean _jspx_meth_out_9(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_1,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_9 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_9.setPageContext(_jspx_page_context);
        _jspx_th_out_9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_1);
        _jspx_th_out_9.setValue("${list.queryUnits}");
        int _jspx_eval_out_9 = _jspx_th_out_9.doStartTag();
        if (_jspx_th_out_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_9);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_9);
        return false;
    }

    /**
     * Writes the row's maximum value into the cell under the maximum heading.
     */
    private boolean _jspx_meth_out_10(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_1,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_10 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_10.setPageContext(_jspx_page_context);
        _jspx_th_out_10.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_1);
        _jspx_th_out_10.setValue("${list.max}");
        int _jspx_eval_out_10 = _jspx_th_out_10.doStartTag();
        if (_jspx_th_out_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_10);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_10);
        return false;
    }

    /**
     * Writes the row's units into the cell after the maximum.
     */
    private boolean _jspx_meth_out_11(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_1,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_11 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_11.setPageContext(_jspx_page_context);
        _jspx_th_out_11.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_1);
        _jspx_th_out_11.setValue("${list.queryUnits}");
        int _jspx_eval_out_11 = _jspx_th_out_11.doStartTag();
        if (_jspx_th_out_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_11);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_11);
        return false;
    }

    /**
     * Writes the row's average value into the cell under the average heading.
     */
    private boolean _jspx_meth_out_12(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_1,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_12 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_12.setPageContext(_jspx_page_context);
        _jspx_th_out_12.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_1);
        _jspx_th_out_12.setValue("${list.avg}");
        int _jspx_eval_out_12 = _jspx_th_out_12.doStartTag();
        if (_jspx_th_out_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_12);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_12);
        return false;
    }

    /**
     * Writes the row's units into the last cell of the row, after the average.
     */
    private boolean _jspx_meth_out_13(
            javax.servlet.jsp.tagext.JspTag _jspx_th_forEach_1,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_out_13 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValuePool
                .get(org.apache.taglibs.standard.tag.el.core.OutTag.class);
        _jspx_th_out_13.setPageContext(_jspx_page_context);
        _jspx_th_out_13.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_forEach_1);
        _jspx_th_out_13.setValue("${list.queryUnits}");
        int _jspx_eval_out_13 = _jspx_th_out_13.doStartTag();
        if (_jspx_th_out_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            outValuePool.reuse(_jspx_th_out_13);
            return true;
        }
        outValuePool.reuse(_jspx_th_out_13);
        return false;
    }
}
