/*
 * Holds one static AspectLogic, resolved lazily from the Spring context, with SimpleAspectLogic as
 * fallback; setAspectLogic replaces it.
 */
package com.torneto.framework.spring.util;

import com.torneto.framework.spring.aspectj.logic.AspectLogic;
import com.torneto.framework.spring.aspectj.logic.SimpleAspectLogic;
import com.torneto.framework.spring.context.SpringContextHolder;

public class AspectUtils {

	private static AspectLogic aspectLogic;

	/**
	 * 切面处理逻辑
	 *
	 * @return
	 */
	public static AspectLogic getAspectLogic() {
		// Once set, the cached instance is reused and the context is not queried again.
		if (aspectLogic == null) {
			aspectLogic = SpringContextHolder.getBean(AspectLogic.class);
		}
		// A null lookup result is replaced by the no-op logic so callers never get null.
		if (aspectLogic == null) {
			aspectLogic = new SimpleAspectLogic();
		}
		return aspectLogic;
	}

	public static void setAspectLogic(AspectLogic aspectLogic) {
		AspectUtils.aspectLogic = aspectLogic;
	}
}
