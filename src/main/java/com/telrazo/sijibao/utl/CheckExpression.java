/*
 * Reports whether a string contains any char in one of six fixed code ranges.
 */
package com.telrazo.sijibao.utl;

// 判断是否包含表情
public class CheckExpression {
	public static boolean checkContainSpecialChar(String str){
		
		if(str!=null)
		{
			
			char[] chars = str.toCharArray();
			
			for(int i=0;i<chars.length;i++)
			{
				
				// The bounds are inclusive and are checked per UTF-16 unit; the first match
				// returns true, and null or empty input returns false.
				if((chars[i]>=57345&&chars[i]<=57434)||(chars[i]>=57601&&chars[i]<=57690)||
					(chars[i]>=57857&&chars[i]<=57939)||(chars[i]>=58113&&chars[i]<=58189)||
					(chars[i]>=58369&&chars[i]<=58444)||(chars[i]>=58625&&chars[i]<=58679)){
					
					
					return true;
					
					
				}
				
			}
			
			
		}
		
		return false;
		
	}
}
