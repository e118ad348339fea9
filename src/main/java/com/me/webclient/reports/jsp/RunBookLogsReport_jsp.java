/*
 * Renders an HTML report page: it writes script includes, a body whose layout table is filled by
 * four Tiles inserts (PageIncludes, WfHeader, PageTraversal, MainPage) and a localized expand-all
 * link, then a script that evens out the row heights of paired tables. _jspInit must run first
 * because it creates the three tag handler pools that every private helper borrows from.
 * _jspService writes the fixed markup in order and calls the helpers at their positions. Each
 * helper returns its handler to the pool and reports whether rendering should stop. _jspDestroy
 * releases the pools.
 */
package com.me.webclient.reports.jsp;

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
import org.apache.struts.taglib.tiles.InsertTag;

public final class RunBookLogsReport_jsp extends HttpJspBase implements JspSourceDependent {

    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

    /**
     * Handlers are pooled per set of properties they receive: this pool serves the inserts that
     * set only an attribute (PageIncludes, WfHeader, MainPage), the ignore pool serves
     * PageTraversal, and the message pool serves the link label.
     */
    private TagHandlerPool _jspx_tagPool_bean_insert_attribute_nobody;
    private TagHandlerPool _jspx_tagPool_fmt_message_key_nobody;
    private TagHandlerPool _jspx_tagPool_bean_insert_ignore_attribute_nobody;

    private javax.el.ExpressionFactory _el_expressionfactory;
    private org.apache.tomcat.InstanceManager _jsp_instancemanager;

    public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
        return _jspx_dependants;
    }

    /**
     * The helper methods dereference these pools without null checks, so this must complete before
     * any request is served. All three pools are built from the same servlet config.
     */
    public void _jspInit() {
        _jspx_tagPool_bean_insert_attribute_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_fmt_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bean_insert_ignore_attribute_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
    }

    /**
     * Releasing lets pooled handlers be disposed. If _jspInit never ran, the null pool fields make
     * this throw a NullPointerException.
     */
    public void _jspDestroy() {
        _jspx_tagPool_bean_insert_attribute_nobody.release();
        _jspx_tagPool_fmt_message_key_nobody.release();
        _jspx_tagPool_bean_insert_ignore_attribute_nobody.release();
    }

    /**
     * Markup is written strictly top to bottom. A helper returning true means a tag ended with
     * SKIP_PAGE, so the method returns at once and the client gets only what was written so far.
     * The finally block still releases the page context in that case.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

      PageContext pageContext = null;
      HttpSession session = null;
      JspWriter out = null;
      Object page = this;
      JspWriter _jspx_out = null;
      PageContext _jspx_page_context = null;


      try {
        response.setContentType("text/html");
        // The arguments give no error page, session participation, an 8192-character buffer and
        // autoflush. The buffer is what lets the catch block discard partial output before error
        // handling.
        pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
        _jspx_page_context = pageContext;
        pageContext.getServletContext();
        pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        _jspx_out = out;

      
      out.write("\n\n\n");
      // The context path /webclient is written literally, so the scripts resolve only when the
      // application is deployed under that path.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.write("/webclient");
      out.write("/common/js/fxloader.js\"></script>\n");
      out.write("<script language=\"JavaScript\" SRC=\"");
      out.write("/webclient");
      out.write("/common/js/jquery-1.4.2.min.js\"></script>\n\n");
      out.write("<script language=\"Javascript\">\n\n\t");
      // On document ready, the row with id expand_tr is removed when no expandAll function exists.
      // That happens when the included content defined none, for example when it had no data, and
      // it keeps a link that would fail when clicked off the page.
      out.write("$(document).ready(rbLogsOnloadCall);");
      out.write("\n\t");
      out.write("function rbLogsOnloadCall() {");
      out.write("\n\t\t");
      out.write("//hack - if no data is available");
      out.write("\n\t\t");
      out.write("if (typeof expandAll != 'function') {");
      out.write("\n\t\t\t");
      out.write("$(\"#expand_tr\").remove();\t");
      out.write("\n\t\t");
      out.write("}");
      out.write("\n\t");
      out.write("}");
      out.write("\n");
      out.write("</script>\t");
      out.write("\n");
      out.write("<body>\n  <div id=\"ajaxloader\"></div> \t\n   <div id=\"parentDiv\">\t\n    ");
      // PageIncludes is inserted before the table opens, so anything it defines, such as
      // expandAll, precedes the table markup.
      if (_jspx_meth_bean_insert_0(_jspx_page_context))
        return;
      out.write(" \n     <table width=\"90%\" border=\"0\" align=\"center\" cellspacing=\"0\" cellpadding=\"1\" class=\"txtGlobalBold\" >\n        ");
      out.write("<tr><td height=\"10\"></td></tr>\t");
      out.write("\n\t");
      out.write("<tr>");
      out.write("\n\t   ");
      out.write("<td>");
      out.write("\n\t\t\t\t");
      if (_jspx_meth_bean_insert_1(_jspx_page_context))
        return;
      out.write("\n\t\t");
      out.write("</td>");
      out.write("</tr>");
      out.write("\n\t");
      // This row holds the expand-all link. Its id is what the ready handler above looks up to
      // remove it.
      out.write("<tr id=\"expand_tr\" height=\"30\">");
      out.write("\n\t  ");
      out.write("<td align=\"right\" id=\"viewToggler\"><a href=\"javascript:expandAll();\">");
      if (_jspx_meth_fmt_message_0(_jspx_page_context))
        return;
      out.write("</a>");
      out.write("</td>");
      out.write("\n\t");
      out.write("</tr>\t");
      out.write("\n\t");
      out.write("<tr height=\"10px\"><td></td></tr>");
      out.write("\n\t");
      out.write("<tr><td>");
      // PageTraversal is inserted with ignore set, so a page definition lacking that attribute
      // renders nothing here instead of failing.
      if (_jspx_meth_bean_insert_2(_jspx_page_context))
        return;
      out.write("</td></tr>");
      out.write("\n\t");
      out.write("<tr><td>");
      if (_jspx_meth_bean_insert_3(_jspx_page_context))
        return;
      out.write("</td></tr>");
      out.write("\n\t");
      out.write("<tr height=\"20px\"><td></td></tr>\n      </table>\n    </div>\n</body>\n\n");
      // The call runs before the function text but works because JavaScript hoists function
      // declarations. For count 5 it checks the pairs FirstTable_DiffAlone_1 to _5 and
      // SecondTable_DiffAlone_1 to _5, skipping any pair with a missing table. When the tables'
      // total heights differ, row i of the shorter row gets the taller height: rows of 40 and 25
      // set the second to 40, and equal rows take the else branch and keep the same value. The
      // second table is indexed by the first table's row count.
      out.write("<script language=\"javascript\">\n    adjustTableContentHeightsForReport(5);\n   function adjustTableContentHeightsForReport(count)\n{   ");
      out.write("\n    ");
      out.write("for(var changecount=1;changecount<=count;changecount++)");
      out.write("\n    ");
      out.write("{");
      out.write("\n\t");
      out.write("firsttable = document.getElementById(\"FirstTable_DiffAlone_\"+changecount);\n\t");
      out.write("secondtable = document.getElementById(\"SecondTable_DiffAlone_\"+changecount);\n\t");
      out.write("if(firsttable != null && secondtable != null)\n\t");
      out.write("{");
      out.write("\n\t    ");
      out.write("var firstRows = firsttable.rows;\n\t    ");
      out.write("var secondRows = secondtable.rows;");
      out.write("\n\n\t    ");
      out.write("if(firsttable.offsetHeight != secondtable.offsetHeight)\n\t    ");
      out.write("{");
      out.write("\n\t        ");
      out.write("for(i=0;i<firstRows.length;i++)\n\t        ");
      out.write("{");
      out.write("\n\t   \t    ");
      out.write("var firstHeight = firstRows[i].offsetHeight;\n\t\t    ");
      out.write("var secondHeight = secondRows[i].offsetHeight;\n\t\t    ");
      out.write("if( firstHeight > secondHeight)\n\t\t    ");
      out.write("{");
      out.write("\n\t\t        ");
      out.write("secondRows[i].style.height = firstHeight;\n\t\t    ");
      out.write("}");
      out.write("\n\t\t    ");
      out.write("else\n\t\t    ");
      out.write("{");
      out.write("\n\t\t        ");
      out.write("firstRows[i].style.height = secondHeight;\n\t\t    ");
      out.write("}");
      out.write("\n\t\t");
      out.write("}");
      out.write("\n\t    ");
      out.write("}");
      out.write("\n\t");
      out.write("}");
      out.write("\n    ");
      out.write("}");
      out.write("\n");
      out.write("}");
      out.write("\n\n");
      out.write("</script>\n");
     
  
      } catch (Throwable t) {
        // SkipPageException means a tag deliberately ended the page, so it is dropped without
        // output changes. Any other throwable first has the unsent buffer cleared, ignoring an
        // IOException from that, so an error page does not follow half a report. It is then passed
        // to the page context, or wrapped in a ServletException if no context was obtained.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            try {
              out.clearBuffer();
            } catch (java.io.IOException e) {}
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
          else throw new ServletException(t);
        }
      } finally {
        // This runs on normal completion, on an early return after SKIP_PAGE and after exceptions,
        // so the page context is never left unreleased.
        _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }

  /**
   * The handler is borrowed, given the page context and no parent because it sits at top level,
   * and pointed at the PageIncludes Tiles attribute. The tag has no body, so the doStartTag result
   * is ignored. The handler goes back to the pool on both branches before returning, so a skipped
   * page does not leak it. The result is true only for SKIP_PAGE.
   */
  private boolean _jspx_meth_bean_insert_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  tiles:insert
    InsertTag _jspx_th_bean_insert_0 = (InsertTag) _jspx_tagPool_bean_insert_attribute_nobody.get(InsertTag.class);
    _jspx_th_bean_insert_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_insert_0.setParent(null);
    _jspx_th_bean_insert_0.setAttribute("PageIncludes");
    _jspx_th_bean_insert_0.doStartTag();
    if (_jspx_th_bean_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_bean_insert_attribute_nobody.reuse(_jspx_th_bean_insert_0);
      return true;
    }
    _jspx_tagPool_bean_insert_attribute_nobody.reuse(_jspx_th_bean_insert_0);
    return false;
  }

  /**
   * This follows the same borrow, configure, run and return sequence as the PageIncludes insert,
   * but inserts the WfHeader attribute inside the first content row of the table.
   */
  private boolean _jspx_meth_bean_insert_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  tiles:insert
    InsertTag _jspx_th_bean_insert_1 = (InsertTag) _jspx_tagPool_bean_insert_attribute_nobody.get(InsertTag.class);
    _jspx_th_bean_insert_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_insert_1.setParent(null);
    _jspx_th_bean_insert_1.setAttribute("WfHeader");
    _jspx_th_bean_insert_1.doStartTag();
    if (_jspx_th_bean_insert_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_bean_insert_attribute_nobody.reuse(_jspx_th_bean_insert_1);
      return true;
    }
    _jspx_tagPool_bean_insert_attribute_nobody.reuse(_jspx_th_bean_insert_1);
    return false;
  }

  /**
   * This resolves the message key webclient.general.expandall through the message pool and writes
   * the text as the label of the expandAll link. A SKIP_PAGE result stops the page with the anchor
   * still open.
   */
  private boolean _jspx_meth_fmt_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  fmt:message
    org.apache.taglibs.standard.tag.el.fmt.MessageTag _jspx_th_fmt_message_0 = (org.apache.taglibs.standard.tag.el.fmt.MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(org.apache.taglibs.standard.tag.el.fmt.MessageTag.class);
    _jspx_th_fmt_message_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_0.setParent(null);
    _jspx_th_fmt_message_0.setKey("webclient.general.expandall");
    _jspx_th_fmt_message_0.doStartTag();
    if (_jspx_th_fmt_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
    return false;
  }

  /**
   * This takes its handler from the separate ignore pool because, unlike the other inserts, it
   * also sets the ignore property. A handler reused from there has been configured with the same
   * set of properties.
   */
  private boolean _jspx_meth_bean_insert_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  tiles:insert
    InsertTag _jspx_th_bean_insert_2 = (InsertTag) _jspx_tagPool_bean_insert_ignore_attribute_nobody.get(InsertTag.class);
    _jspx_th_bean_insert_2.setPageContext(_jspx_page_context);
    _jspx_th_bean_insert_2.setParent(null);
    _jspx_th_bean_insert_2.setAttribute("PageTraversal");
    _jspx_th_bean_insert_2.setIgnore(true);
    _jspx_th_bean_insert_2.doStartTag();
    if (_jspx_th_bean_insert_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_bean_insert_ignore_attribute_nobody.reuse(_jspx_th_bean_insert_2);
      return true;
    }
    _jspx_tagPool_bean_insert_ignore_attribute_nobody.reuse(_jspx_th_bean_insert_2);
    return false;
  }

  /**
   * MainPage shares the attribute-only pool with the PageIncludes and WfHeader inserts. Because
   * those earlier inserts already returned their handlers within this request, the same instance
   * may be handed out again here with only the attribute changed.
   */
  private boolean _jspx_meth_bean_insert_3(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  tiles:insert
    InsertTag _jspx_th_bean_insert_3 = (InsertTag) _jspx_tagPool_bean_insert_attribute_nobody.get(InsertTag.class);
    _jspx_th_bean_insert_3.setPageContext(_jspx_page_context);
    _jspx_th_bean_insert_3.setParent(null);
    _jspx_th_bean_insert_3.setAttribute("MainPage");
    _jspx_th_bean_insert_3.doStartTag();
    if (_jspx_th_bean_insert_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_bean_insert_attribute_nobody.reuse(_jspx_th_bean_insert_3);
      return true;
    }
    _jspx_tagPool_bean_insert_attribute_nobody.reuse(_jspx_th_bean_insert_3);
    return false;
  }
}
