/*
 * Renders an HTML report page from scoped attributes through JSTL tag handlers taken from pools,
 * one pool per tag and attribute set. The service method writes the page head, then a choose block
 * that either redirects the browser with a script or links a skin stylesheet, then a second choose
 * that shows a no-data message when ReportObject is empty or else builds a table from headers and
 * ReportObject rows. Each render helper borrows a handler, sets its page context, parent and
 * attributes, runs its start, body and end steps, and hands it back to its pool. A true result
 * from a helper means a tag asked to skip the rest of the page, and every caller passes it
 * straight up so the service method stops writing. The pools are created in _jspInit and released
 * in _jspDestroy, so they exist only between those two calls.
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
 * HttpJspBase calls _jspInit once before requests are served, _jspService for each request and
 * _jspDestroy when the servlet is taken out of service; getDependants lets the container track the
 * included fragment.
 */
public final class DeviceSummary_jsp extends HttpJspBase implements JspSourceDependent {
    /**
     * Shared by all instances; it supplies the per-request page contexts and the application
     * context that _jspInit reads the expression factory from.
     */
    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    /**
     * Maps each included fragment path to the modification time recorded for it, in milliseconds,
     * so the container can detect that the include has changed.
     */
    private static Map<String, Long> dependants;

    static {
        // Capacity 1 because exactly one dependency is registered on the next line.
        dependants = new HashMap<>(1);
        dependants.put("/webclient/common/jspf/commonIncludes.jspf", Long.valueOf(1412024035000L));
    }

    /**
     * c:out handlers that carry only a value attribute; one pool serves the refresh interval,
     * redirect URL, header cells, report ID, details-by and row label outputs, because each use
     * sets the same attribute again before running the handler.
     */
    private TagHandlerPool outValueNobodyPool;

    /**
     * Serves both choose blocks; each block returns its handler before the next block borrows one.
     */
    private TagHandlerPool choosePool;
    /**
     * Serves both the skin when and the empty-report when.
     */
    private TagHandlerPool whenTestPool;
    /**
     * Serves both otherwise branches.
     */
    private TagHandlerPool otherwisePool;
    /**
     * Kept apart from outValueNobodyPool because its handlers also take a default attribute; only
     * the skin name output uses it.
     */
    private TagHandlerPool outValueDefaultNobodyPool;
    /**
     * fmt:message handlers with a key attribute: the no-data text, each row name and each row link
     * title.
     */
    private TagHandlerPool messageKeyNobodyPool;

    /**
     * Serves both the header loop and the row loop.
     */
    private TagHandlerPool forEachPool;

    private ExpressionFactory expressionFactory;
    private InstanceManager instanceManager;

    @Override
    public Map<String, Long> getDependants() {
        return dependants;
    }

    /**
     * Runs once before the first request; every render helper dereferences these pools without a
     * null check, so no request may be served before this has completed.
     */
    public void _jspInit() {
        outValueNobodyPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        choosePool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        whenTestPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        otherwisePool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        outValueDefaultNobodyPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        messageKeyNobodyPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        forEachPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        instanceManager = InstanceManagerFactory.getInstanceManager(getServletConfig());
    }

    /**
     * Releases every pool so its pooled handlers are released too; the fields keep their
     * references, so no render helper may run after this.
     */
    public void _jspDestroy() {
        outValueNobodyPool.release();
        choosePool.release();
        whenTestPool.release();
        otherwisePool.release();
        outValueDefaultNobodyPool.release();
        messageKeyNobodyPool.release();
        forEachPool.release();
    }

    /**
     * Sets the content type before the page context and writer exist, so it is in place before any
     * body output can commit the response. Static markup is then written in document order with
     * the three top-level tag blocks in between. If a block returns true the method returns at
     * once and the closing markup is never written, while the finally block still releases the
     * page context.
     */
    @Override
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            response.setContentType("text/html");
            // Arguments: no error page URL, a session is required, an 8192-character buffer and
            // auto flush on. With auto flush, once the buffer fills it is sent and the response
            // committed, which limits what the catch block can later discard.
            final PageContext pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            _jspx_page_context.getServletContext();
            _jspx_page_context.getServletConfig();
            session = _jspx_page_context.getSession();
            out = _jspx_page_context.getOut();
            _jspx_out = out;

            // The refresh meta tag opens here and renderRefreshInterval writes its CONTENT value
            // between the quotes; a refreshinterval of 300 gives CONTENT="300", and an unset one
            // leaves the attribute empty.
            out.write("\n\n\n<META HTTP-EQUIV=\"refresh\" CONTENT=\"");
            if (renderRefreshInterval(_jspx_page_context)) {
                return;
            }
            out.write("\" >\n<script language=\"javascript\" SRC=\"/webclient/common/js/navigation.js\" type=\"text/javascript\"></script>\n<html>\n\t<head>\n\t\t<title>CalvoDex OPManager</title>\n\t\t ");
            out.write("\n\n\n<LINK REL=\"SHORTCUT ICON\" HREF=\"/images/logo32x32.ico\">\n");
            // Writes either the redirect script or the skin stylesheet link; the common stylesheet
            // after it is linked in both cases.
            if (renderSkinChoose(_jspx_page_context)) {
                return;
            }
            out.write("\n\n<link href=\"/webclient/common/css/commonstyles.css\" rel=\"stylesheet\" type=\"text/css\" >\n");

            out.write("\n\n\t</head>\n\n<body >\n");

            // Writes the report body; the closing body and html tags follow only when it returns
            // false.
            if (renderReportChoose(_jspx_page_context)) {
                return;
            }

            out.write("\n\n</body>\n</html>\n\n");
        } catch (Throwable t) {
            // SkipPageException means a tag ended the page on purpose, so it is swallowed and the
            // response keeps what was already written.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // A zero buffer size means output goes straight to the client and nothing can be
                // cleared; otherwise unflushed page output is dropped before error handling, and a
                // failure to clear is ignored so the original throwable still reaches the handling
                // below.
                if (out != null && out.getBufferSize() != 0) {
                    try {
                        out.clearBuffer();
                    } catch (final java.io.IOException e) {
                        // just ignore
                    }
                }
                // With a page context the throwable goes to its page-exception handling; without
                // one, because getPageContext itself failed, it is wrapped in a ServletException
                // for the container.
                if (_jspx_page_context != null) {
                    _jspx_page_context.handlePageException(t);
                } else {
                    throw new ServletException(t);
                }
            }
        } finally {
            // Runs on every exit path, including the early returns after a skip-page result, so
            // the page context and its writer always go back to the factory.
            jspFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Writes refreshinterval, looked up in any scope, through c:out, which escapes XML characters;
     * with no value and no default nothing is written. Returns true only when the end tag asks to
     * skip the page, and the handler goes back to its pool on both paths.
     */
    private boolean renderRefreshInterval(final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        // The handler is pooled, so the parent and value are both set here before use instead of
        // relying on what a previous use left in it.
        final org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_c_out_0 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValueNobodyPool.get(OutTag.class);
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent(null);
        _jspx_th_c_out_0.setValue("${refreshinterval}");
        // The start result is not checked because this use has no body to evaluate.
        _jspx_th_c_out_0.doStartTag();
        if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
            this.outValueNobodyPool.reuse(_jspx_th_c_out_0);
            return true;
        }
        this.outValueNobodyPool.reuse(_jspx_th_c_out_0);
        return false;
    }

    /**
     * Runs the first choose block, whose body calls the when helper and then the otherwise helper.
     * JSTL lets only the first matching child of a choose write its body, so the page gets either
     * the redirect script or the stylesheet link, never both. The do loop repeats the body only
     * while doAfterBody returns EVAL_BODY_AGAIN, so for a choose the body normally runs once.
     */
    private boolean renderSkinChoose(final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose_0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) choosePool.get(ChooseTag.class);
        _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_0.setParent(null);
        if (_jspx_th_c_choose_0.doStartTag() != Tag.SKIP_BODY) {
            do {
                // The newlines between children reproduce the page layout and are written
                // whichever branch is taken.
                out.write('\n');
                if (renderApiclientWhen(_jspx_th_c_choose_0, _jspx_page_context)) {
                    return true;
                }
                out.write('\n');
                if (renderSkinOtherwise(_jspx_th_c_choose_0, _jspx_page_context)) {
                    return true;
                }
                out.write('\n');
                final int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                    break;
                }
            }
            while (true);
        }
        if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
            this.choosePool.reuse(_jspx_th_c_choose_0);
            return true;
        }
        this.choosePool.reuse(_jspx_th_c_choose_0);
        return false;
    }

    /**
     * Writes a script that sets window.location.href when selectedskin equals 'Apiclient' or
     * showApiclient equals 'true'. EL coerces a Boolean operand and the literal to the same type
     * before comparing, so a Boolean true in showApiclient also matches. A true result from the
     * nested URL helper is returned at once.
     */
    private boolean renderApiclientWhen(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_choose_0, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        final WhenTag _jspx_th_c_when_0 = (WhenTag) whenTestPool.get(WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        // The when handler finds its enclosing choose through this parent link, both to check
        // whether a branch already ran and to record that it did; without the link the tag cannot
        // work.
        _jspx_th_c_when_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_0);
        _jspx_th_c_when_0.setTest("${selectedskin == 'Apiclient' || showApiclient == 'true'}");
        if (_jspx_th_c_when_0.doStartTag() != Tag.SKIP_BODY) {
            do {
                // The script opening, the URL and the closing quote are written by three
                // consecutive calls, so their order here must stay as it is.
                out.write("\n<script>\nwindow.location.href=\"");
                if (renderApiclientUrl(_jspx_th_c_when_0, _jspx_page_context)) {
                    return true;
                }
                out.write("\";\n</script>\n");
                final int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                    break;
                }
            }
            while (true);
        }
        if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
            this.whenTestPool.reuse(_jspx_th_c_when_0);
            return true;
        }
        this.whenTestPool.reuse(_jspx_th_c_when_0);
        return false;
    }

    /**
     * Looks up apiclientUrl with findAttribute, which searches page, request, session and
     * application scope in that order and gives null when none holds it. Unlike the other outputs,
     * the value is resolved here in Java and passed to c:out through the toJsStringContent helper
     * instead of as an EL string.
     */
    private boolean renderApiclientUrl(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_when_0, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_c_out_1 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValueNobodyPool.get(OutTag.class);
        _jspx_th_c_out_1.setPageContext(_jspx_page_context);
        _jspx_th_c_out_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_when_0);
        // escaped for the JavaScript string; c:out leaves those escapes as they are
        _jspx_th_c_out_1.setValue(TrafficUtilReports_jsp.toJsStringContent(pageContext.findAttribute("apiclientUrl")));
        _jspx_th_c_out_1.doStartTag();
        if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
            this.outValueNobodyPool.reuse(_jspx_th_c_out_1);
            return true;
        }
        this.outValueNobodyPool.reuse(_jspx_th_c_out_1);
        return false;
    }

    /**
     * Runs only when the when branch above did not, and writes a stylesheet link named after the
     * skin; a selectedskin of "blue" gives /webclient/common/css/blue.css.
     */
    private boolean renderSkinOtherwise(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_choose_0, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise_0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) otherwisePool.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_0);
        if (_jspx_th_c_otherwise_0.doStartTag() != Tag.SKIP_BODY) {
            do {
                out.write("\n<link href=\"/webclient/common/css/");
                if (renderSelectedSkin(_jspx_th_c_otherwise_0, _jspx_page_context)) {
                    return true;
                }
                out.write(".css\" rel=\"stylesheet\" type=\"text/css\">\n");
                final int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                    break;
                }
            }
            while (true);
        }
        if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
            this.otherwisePool.reuse(_jspx_th_c_otherwise_0);
            return true;
        }
        this.otherwisePool.reuse(_jspx_th_c_otherwise_0);
        return false;
    }

    /**
     * Writes selectedskin and falls back to the defaultSkin context init parameter when
     * selectedskin is null. If both are missing, the href becomes /webclient/common/css/.css.
     */
    private boolean renderSelectedSkin(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_otherwise_0, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_c_out_2 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValueDefaultNobodyPool.get(OutTag.class);
        _jspx_th_c_out_2.setPageContext(_jspx_page_context);
        _jspx_th_c_out_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_otherwise_0);
        _jspx_th_c_out_2.setValue("${selectedskin}");
        // This default attribute is why the handler comes from outValueDefaultNobodyPool rather
        // than the value-only pool.
        _jspx_th_c_out_2.setDefault("${initParam.defaultSkin}");
        _jspx_th_c_out_2.doStartTag();
        if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
            this.outValueDefaultNobodyPool.reuse(_jspx_th_c_out_2);
            return true;
        }
        this.outValueDefaultNobodyPool.reuse(_jspx_th_c_out_2);
        return false;
    }

    /**
     * Second choose block: the no-data message when ReportObject is empty, otherwise the report
     * table; as with the skin block, only one branch writes output.
     */
    private boolean renderReportChoose(final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose_1 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) choosePool.get(ChooseTag.class);
        _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_1.setParent(null);
        if (_jspx_th_c_choose_1.doStartTag() != Tag.SKIP_BODY) {
            do {
                out.write('\n');
                if (renderEmptyReportWhen(_jspx_th_c_choose_1, _jspx_page_context)) {
                    return true;
                }
                out.write('\n');
                if (renderReportOtherwise(_jspx_th_c_choose_1, _jspx_page_context)) {
                    return true;
                }
                out.write('\n');
                final int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                    break;
                }
            }
            while (true);
        }
        if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE) {
            this.choosePool.reuse(_jspx_th_c_choose_1);
            return true;
        }
        this.choosePool.reuse(_jspx_th_c_choose_1);
        return false;
    }

    /**
     * EL empty is true for a missing attribute, null, an empty string, or an empty array,
     * collection or map, so any of these gives the red no-data cell and the table is not built.
     */
    private boolean renderEmptyReportWhen(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_choose_1, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        final WhenTag _jspx_th_c_when_1 = (WhenTag) whenTestPool.get(WhenTag.class);
        _jspx_th_c_when_1.setPageContext(_jspx_page_context);
        _jspx_th_c_when_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_1);
        _jspx_th_c_when_1.setTest("${empty ReportObject}");
        if (_jspx_th_c_when_1.doStartTag() != Tag.SKIP_BODY) {
            do {
                out.write("\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n\t<tr>\n\t\t<td align=\"center\" valign=\"middle\" class=\"errorMsg txtGlobalBold\" style=\"color:red;\">\n\t\t\t");
                if (renderNoDataMessage(_jspx_th_c_when_1, _jspx_page_context)) {
                    return true;
                }
                out.write("</td>\n        </tr>\n</table>\n");
                final int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                    break;
                }
            }
            while (true);
        }
        if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE) {
            this.whenTestPool.reuse(_jspx_th_c_when_1);
            return true;
        }
        this.whenTestPool.reuse(_jspx_th_c_when_1);
        return false;
    }

    /**
     * Writes the text for a fixed key from the bundle of the current localization context;
     * fmt:message writes a key absent from the bundle as ???key???.
     */
    private boolean renderNoDataMessage(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_when_1, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_fmt_message_0 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messageKeyNobodyPool.get(MessageTag.class);
        _jspx_th_fmt_message_0.setPageContext(_jspx_page_context);
        _jspx_th_fmt_message_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_when_1);
        _jspx_th_fmt_message_0.setKey("webclient.reports.tags.noDataAvailable");
        _jspx_th_fmt_message_0.doStartTag();
        if (_jspx_th_fmt_message_0.doEndTag() == Tag.SKIP_PAGE) {
            this.messageKeyNobodyPool.reuse(_jspx_th_fmt_message_0);
            return true;
        }
        this.messageKeyNobodyPool.reuse(_jspx_th_fmt_message_0);
        return false;
    }

    /**
     * Builds the outer table, then one header row from headers and one row per ReportObject entry.
     * The two loops are independent, and each data row always writes two cells whatever the number
     * of headers.
     */
    private boolean renderReportOtherwise(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_choose_1, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise_1 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) otherwisePool.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_1);
        if (_jspx_th_c_otherwise_1.doStartTag() != Tag.SKIP_BODY) {
            do {
                out.write("\t\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" align=\"center\" class=\"tableOne\">\n\n<tr>\n                              <td valign=\"top\"><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"1\" style=\"background:#E3EAEC;\">\n\n<tr>\n\t\t");
                if (renderHeaderLoop(_jspx_th_c_otherwise_1, _jspx_page_context)) {
                    return true;
                }
                out.write("\n\t</tr>\n\n\n    ");
                if (renderRowLoop(_jspx_th_c_otherwise_1, _jspx_page_context)) {
                    return true;
                }
                out.write("\n</table>\n</td> </tr>\n</table>\n");
                final int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                    break;
                }
            }
            while (true);
        }
        if (_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE) {
            this.otherwisePool.reuse(_jspx_th_c_otherwise_1);
            return true;
        }
        this.otherwisePool.reuse(_jspx_th_c_otherwise_1);
        return false;
    }

    /**
     * Iterates headers with status variable i and writes one header cell per entry; a null or
     * empty headers leaves the header row with no cells. On a throwable, the catch pops as many
     * pushed bodies as the counter records so out is the page writer again, then calls doCatch,
     * which for forEach rethrows. doFinally then removes the loop variables, and the handler
     * returns to its pool even on an early return.
     */
    private boolean renderHeaderLoop(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_otherwise_1, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.core.ForEachTag _jspx_th_c_forEach_0 = (org.apache.taglibs.standard.tag.el.core.ForEachTag) forEachPool.get(ForEachTag.class);
        _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
        _jspx_th_c_forEach_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_otherwise_1);
        _jspx_th_c_forEach_0.setVar("header");
        _jspx_th_c_forEach_0.setItems("${headers}");
        _jspx_th_c_forEach_0.setVarStatus("i");
        // A one-element array so the count is shared by reference with the child helpers; none of
        // the children here change it, so the catch block pops nothing.
        final int[] _jspx_push_body_count_c_forEach_0 = {0};
        try {
            if (_jspx_th_c_forEach_0.doStartTag() != Tag.SKIP_BODY) {
                do {
                    out.write("\n\t\t\t<td class=\"tableHeader\" width=\"0\" align=\"center\" valign=\"middle\" > ");
                    if (renderHeaderValue(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
                        return true;
                    }
                    out.write("</td>\n\t\t");
                    final int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                        break;
                    }
                }
                while (true);
            }
            if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
                // The finally block still runs doFinally and returns the handler to its pool
                // before this return completes.
                return true;
            }
        } catch (final Throwable exception) {
            while (_jspx_push_body_count_c_forEach_0[0]-- > 0) {
                out = _jspx_page_context.popBody();
            }
            _jspx_th_c_forEach_0.doCatch(exception);
        } finally {
            _jspx_th_c_forEach_0.doFinally();
            this.forEachPool.reuse(_jspx_th_c_forEach_0);
        }
        return false;
    }

    /**
     * Reads the header by position rather than from the header variable: i.count starts at 1, so
     * on the third pass it is 3 and the expression reads headers[2], the current entry. This
     * matches the loop item because the loop starts at the first entry with step 1.
     */
    private boolean renderHeaderValue(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_0, final PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_0)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_c_out_3 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValueNobodyPool.get(OutTag.class);
        _jspx_th_c_out_3.setPageContext(_jspx_page_context);
        _jspx_th_c_out_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_0);
        _jspx_th_c_out_3.setValue("${headers[i.count - 1]}");
        _jspx_th_c_out_3.doStartTag();
        if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
            this.outValueNobodyPool.reuse(_jspx_th_c_out_3);
            return true;
        }
        this.outValueNobodyPool.reuse(_jspx_th_c_out_3);
        return false;
    }

    /**
     * One table row per ReportObject entry, with status variable status. Each entry is read by
     * index at positions 0 to 2: 0 as a message key for the name cell, 1 as the detailsBy query
     * value and 2 as the link text. EL yields null for an index past the end of an array or list,
     * so a short row gives empty c:out cells.
     */
    private boolean renderRowLoop(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_otherwise_1, final PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.core.ForEachTag _jspx_th_c_forEach_1 = (org.apache.taglibs.standard.tag.el.core.ForEachTag) forEachPool.get(ForEachTag.class);
        _jspx_th_c_forEach_1.setPageContext(_jspx_page_context);
        _jspx_th_c_forEach_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_otherwise_1);
        _jspx_th_c_forEach_1.setVar("row");
        _jspx_th_c_forEach_1.setItems("${ReportObject}");
        _jspx_th_c_forEach_1.setVarStatus("status");
        final int[] _jspx_push_body_count_c_forEach_1 = {0};
        try {
            if (_jspx_th_c_forEach_1.doStartTag() != Tag.SKIP_BODY) {
                do {
                    out.write("\n\t<tr bgcolor=white>\n\t\t\t\t<td nowrap class=\"rowPlain\" width=\"0\" valign=\"middle\" >");
                    if (renderRowName(_jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1)) {
                        return true;
                    }
                    // The href joins the page-wide reportID and this row's detailsBy value; for
                    // reportID 12 and row[1] "cpu" it reads
                    // /reports/GenerateReports.do?selectedTab=Reports&&reportID=12&viewDetails=true&detailsBy=cpu.
                    out.write(
                            "</td>\n\t\t\t\t<td align=\"center\" ><a href='/reports/GenerateReports.do?selectedTab=Reports&&reportID=");
                    if (renderReportId(_jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1)) {
                        return true;
                    }
                    out.write("&viewDetails=true&detailsBy=");
                    if (renderRowDetailsBy(_jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1)) {
                        return true;
                    }
                    out.write("' class=\"rowPlain\" title=\"");
                    if (renderViewDetailsTitle(_jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1)) {
                        return true;
                    }
                    // These close the title attribute with a double quote and the anchor start tag
                    // with > before the label text is written.
                    out.write('"');
                    out.write('>');
                    if (renderRowLabel(_jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1)) {
                        return true;
                    }
                    out.write("</a></td>\n\t\t\t\t</tr>\n\t\t");
                    final int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                        break;
                    }
                }
                while (true);
            }
            if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
        } catch (final Throwable exception) {
            // Same unwinding as the header loop: bodies recorded in the counter are popped, then
            // doCatch rethrows the throwable.
            while (_jspx_push_body_count_c_forEach_1[0]-- > 0) {
                out = _jspx_page_context.popBody();
            }
            _jspx_th_c_forEach_1.doCatch(exception);
        } finally {
            // Runs on every exit, including the early returns inside the loop, so the row handler
            // always goes back to its pool.
            _jspx_th_c_forEach_1.doFinally();
            this.forEachPool.reuse(_jspx_th_c_forEach_1);
        }
        return false;
    }

    /**
     * Uses row[0] as a bundle key, so the name cell shows localized text rather than the raw
     * value; a key not in the bundle is shown as ???key???.
     */
    private boolean renderRowName(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_1, final PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_fmt_message_1 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messageKeyNobodyPool.get(MessageTag.class);
        _jspx_th_fmt_message_1.setPageContext(_jspx_page_context);
        _jspx_th_fmt_message_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_1);
        _jspx_th_fmt_message_1.setKey("${row[0]}");
        _jspx_th_fmt_message_1.doStartTag();
        if (_jspx_th_fmt_message_1.doEndTag() == Tag.SKIP_PAGE) {
            this.messageKeyNobodyPool.reuse(_jspx_th_fmt_message_1);
            return true;
        }
        this.messageKeyNobodyPool.reuse(_jspx_th_fmt_message_1);
        return false;
    }

    /**
     * reportID is the same for every row and may come from any scope; without it the query carries
     * reportID= with nothing after it.
     */
    private boolean renderReportId(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_1, final PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_c_out_4 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValueNobodyPool.get(OutTag.class);
        _jspx_th_c_out_4.setPageContext(_jspx_page_context);
        _jspx_th_c_out_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_1);
        _jspx_th_c_out_4.setValue("${reportID}");
        _jspx_th_c_out_4.doStartTag();
        if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
            this.outValueNobodyPool.reuse(_jspx_th_c_out_4);
            return true;
        }
        this.outValueNobodyPool.reuse(_jspx_th_c_out_4);
        return false;
    }

    /**
     * Writes row[1] as the detailsBy query value, with XML characters escaped by c:out.
     */
    private boolean renderRowDetailsBy(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_1, final PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_c_out_5 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValueNobodyPool.get(OutTag.class);
        _jspx_th_c_out_5.setPageContext(_jspx_page_context);
        _jspx_th_c_out_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_1);
        _jspx_th_c_out_5.setValue("${row[1]}");
        _jspx_th_c_out_5.doStartTag();
        if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
            this.outValueNobodyPool.reuse(_jspx_th_c_out_5);
            return true;
        }
        this.outValueNobodyPool.reuse(_jspx_th_c_out_5);
        return false;
    }

    /**
     * The key is fixed, so the same bundle lookup is repeated for every row.
     */
    private boolean renderViewDetailsTitle(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_1, final PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_fmt_message_2 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) messageKeyNobodyPool.get(MessageTag.class);
        _jspx_th_fmt_message_2.setPageContext(_jspx_page_context);
        _jspx_th_fmt_message_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_1);
        _jspx_th_fmt_message_2.setKey("webclient.reports.tags.ViewDetails");
        _jspx_th_fmt_message_2.doStartTag();
        if (_jspx_th_fmt_message_2.doEndTag() == Tag.SKIP_PAGE) {
            this.messageKeyNobodyPool.reuse(_jspx_th_fmt_message_2);
            return true;
        }
        this.messageKeyNobodyPool.reuse(_jspx_th_fmt_message_2);
        return false;
    }

    /**
     * Writes row[2] as the visible link text, XML-escaped by c:out.
     */
    private boolean renderRowLabel(final javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_1, final PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        final org.apache.taglibs.standard.tag.el.core.OutTag _jspx_th_c_out_6 = (org.apache.taglibs.standard.tag.el.core.OutTag) outValueNobodyPool.get(OutTag.class);
        _jspx_th_c_out_6.setPageContext(_jspx_page_context);
        _jspx_th_c_out_6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_1);
        _jspx_th_c_out_6.setValue("${row[2]}");
        _jspx_th_c_out_6.doStartTag();
        if (_jspx_th_c_out_6.doEndTag() == Tag.SKIP_PAGE) {
            this.outValueNobodyPool.reuse(_jspx_th_c_out_6);
            return true;
        }
        this.outValueNobodyPool.reuse(_jspx_th_c_out_6);
        return false;
    }
}
