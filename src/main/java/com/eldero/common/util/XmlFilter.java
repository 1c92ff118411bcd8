/*
 * Replaces characters that XML 1.0 does not allow with spaces, either always or only for text that
 * looks like HTML pasted from Word. filterIllegalCharacter decides which case applies. judgeWord
 * scans the text with a regular expression for Word markup, and filter walks the text one
 * character at a time, asking isChar whether each code is allowed. The class holds no state; main
 * runs the filter on one plain sample and one Word-style sample.
 */
package com.eldero.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlFilter {

	public String filterIllegalCharacter(String content,boolean alterWhiteSpace) {
		// When alterWhiteSpace is true, null or non-Word text comes back unchanged, so null stays
		// null; when it is false, filter always runs and turns null or blank text into an empty
		// string.
		if (alterWhiteSpace) {
			if (content != null && judgeWord(content)){
				content = filter(content);
			}
		}
		else
			content = filter(content);
		
		return content;
	}

	/**
	 * 判断是否为Word粘贴的内容
	 * @param content 内容
	 * @return 是否为Word粘贴的内容
	 */
	private boolean judgeWord(String content){
    //  \w为所有英文和数字，[^>]*表示任意不含符号'>'的串
		Pattern ptn = Pattern.compile("((?i)<\\w[^>]*(( class=\"?MsoNormal\"?)" +
				"|(=\"mso-)|( mso-)))",Pattern.CASE_INSENSITIVE);
		Matcher mc = ptn.matcher(content);
		// find succeeds on any tag that starts with a word character and, before its closing '>',
		// contains class=MsoNormal with optional quotes, ="mso- or a space followed by mso-, for
		// example span style="mso-font-kerning: 1.0pt".
		return mc.find();
	}
	
	/**
	 * 将xml中的非法字符替换为空格
	 * @param content 内容
	 * @return 替换后的内容，内容为空时返回空串
	 */
	private String filter(String content){
		if(content !=null && content.trim().length() !=0){
			for (int i = 0; i < content.length(); i++) {
				if (!isChar(content.charAt(i))) {
					// Each bad character is replaced by exactly one space, so the length and the
					// loop index stay in step: a, U+0001, b becomes "a b".
					content = content.substring(0, i) + " "
							+ content.substring(i + 1);
				}
			}
		}
		else{
			content = "";
		}
		
		return content;
	}

	// XML 1.0 允许的字符范围
	private boolean isChar(int code) {
		return ((code >= 0x20) && (code <= 0xD7FF)) || (code == 0x00A)
				|| (code == 0x09) || (code == 0x0D)
				|| ((code >= 0xE000) && (code <= 0xFFFD))
				|| ((code >= 0x10000) && (code <= 0x10FFFF));
	}
	
	

	public static void main(String[] argv) {
		XmlFilter xf = new XmlFilter();

		// This text has no tags, so judgeWord fails and the text prints unchanged.
		String filtered = xf.filterIllegalCharacter("1234567890qazws缩短非稳婆；拉丝。劝我那，缩短非全无婆娑万年；拉开路怕两三的子恩情万年理论局oiwnkld色哦瓦dcrfvtgbyhnujmik,lo.;p[/]", true);
		System.out.println(filtered);
		
		System.out.println("===================================================");
		
		String filteredHtml = xf.filterIllegalCharacter("<h3 style=\"margin: 6pt 0cm 3pt; text-indent: 0cm\"><span style=\"mso-font-kerning: 1.0pt\"><font size=\"2\">" +
				"<font face=\"宋体\"><span lang=\"EN-US\" /></font></font></span>&nbsp;</h3><h3 style=\"margin: 6pt 0cm 3pt; text-indent: 0cm\">" +
				"<a name=\"_Toc213492517\"><span lang=\"EN-US\" style=\"mso-bidi-font-family: 宋体\"><span style=\"mso-list: Ignore\">" +
				"<font face=\"宋体\" size=\"2\">1.1.1</font><span style=\"font: 7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; " +
				"</span></span></span><font face=\"宋体\" size=\"2\">信息管理调整</font></a></h3><p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0pt 36pt\">" +
				"<span style=\"mso-font-kerning: 1.0pt\"><font size=\"2\"><font face=\"宋体\">栏目不在有&ldquo;信息审核&rdquo;属性。信息管理中涉及审核的相关操" +
				"作全部去掉：审核、审核不通过、撤销审核。其他与审核有关的操作上的调整的详细描述见具体操作的描述。<span lang=\"EN-US\" /></font></font>" +
				"</span></p>",true );
		System.out.println(filteredHtml);
	}

}
