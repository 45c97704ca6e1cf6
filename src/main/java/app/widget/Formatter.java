package app.widget;

/**
 * 用于格式化滑块上显示的文案
 */
public interface Formatter {

	//小滑块文案选择，接口
	public String format(String value);
	
}
