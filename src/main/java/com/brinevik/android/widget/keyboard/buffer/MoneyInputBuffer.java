/*
 * Holds a money amount typed one key at a time as two enciphered strings, one for the integer part
 * and one for the decimal part. Each digit is added through the CryptoStrategy with a key that
 * clear and a successful setInputText replace. Because the buffers hold cipher output, plain
 * counters track how many digits each part has, and flags track the decimal point and a leading
 * zero. input enforces the amount's shape, deleteLast undoes it in reverse order, and getText
 * returns either the key with both raw parts or a masked amount.
 */
package com.brinevik.android.widget.keyboard.buffer;

import com.brinevik.android.widget.keyboard.crypto.CryptoStrategy;
import com.brinevik.android.widget.keyboard.crypto.DefaultCrypto;
import com.brinevik.utils.ValidateTools;

/**
 * 金额输入缓存类
 *  
 */
public class MoneyInputBuffer implements InputBuffer {
	
	private StringBuffer integerBuffer;
	private StringBuffer decimalBuffer;
	
	/** 整数部分最大位数 */
	private int maxLength = 999;
	
	/** 小数部分最大位数 */
	private int decimalDigits = 2;
	
	/** 当前金额长度 */
	private int integerLength = -1;
	/**
	 * The constructor sets both counters to 0 before any use.
	 */
	private int decimalLength = -1;
	
	/** 是否有小数点 */
	private boolean hasDecimalPoint = false;
	
	/** 输入是否以0开头 */
	private boolean leadingZero = false;

	/** 密钥 */
	private String key;

	/** 加密算法实现类 */
	private CryptoStrategy cipher;
	
	/**
	 * 构造函数，固定最大位数
	 * 
	 * 使用2位小数
	 * 默认密码器
	 * 
	 * @param maxLength 最大位数
	 */
	public MoneyInputBuffer(int maxLength) {
		this(maxLength, 2, new DefaultCrypto());
	}
	
	/**
	 * 构造函数，固定最大位数和小数位数及密码器
	 * 
	 * @param maxLength 最大位数
	 * @param decimalDigits 小数位数
	 * @param cipher CryptoStrategy 密码器
	 */
	public MoneyInputBuffer(int maxLength, int decimalDigits, CryptoStrategy cipher) {
		this.maxLength = maxLength;
		this.decimalDigits = decimalDigits;
		this.cipher = cipher;
 
		integerBuffer = new StringBuffer();
		integerLength = 0;
		
		decimalBuffer = new StringBuffer();
		decimalLength = 0;
		
		key = cipher.newKey();

		hasDecimalPoint = false;
	}

	@Override
	public String getText(boolean withKey) {
		
		if (withKey) {
			// Joins the key, the integer part and the decimal part with a separator character,
			// with both buffers as stored.
			return key + "\u001d" + 
					integerBuffer.toString() + 
					"\u001d" + 
					decimalBuffer.toString(); 
		} else {
			String text = "";
			
			text += cipher.mask(integerBuffer.toString(), integerLength, key);
			
			// The point is shown even before any decimals are typed, e.g. "12." after typing 1, 2
			// and the point.
			if (hasDecimalPoint) {
				text += ".";
				if (decimalLength > 0)
					text += cipher.mask(decimalBuffer.toString(), decimalLength, key);
			}
			return text;
		}
	}

	@Override
	public void clear() {
		
		key = cipher.newKey();
		
		integerBuffer = new StringBuffer();
		integerLength = 0;
		
		decimalBuffer = new StringBuffer();
		decimalLength = 0;

		hasDecimalPoint = false;
	}

	@Override
	public void setCursor(int position) {
		
		// The position counts the whole text; past the point it stays at the end of the integer part.
		setPosition(hasDecimalPoint ? Math.min(position, integerLength) : position, 2);
	}

	public void setPosition(int integer, int decimal) {
		
		// Overwrites the integer count only when the new value is not below it and the decimal
		// argument is not below the decimal count; otherwise nothing changes.
		if (integer >= integerLength) {
			
			if (decimal < decimalLength) return;
			
			integerLength = integer;

		}
	}

	@Override
	public void input(String input) {
		
		// 如果是. 加入到输入数字中去
		if (input.equals(".")) {
			
			// . 前面没有数字，自动添加一个0
			if (integerLength == 0) {
				// A point typed first becomes "0.", because the replayed "0" fills the integer
				// part before the point is added.
				input("0");
				input(".");
				return;
			}

			// A second point is ignored.
			if (!hasDecimalPoint) {
				hasDecimalPoint = true;
			}

			return;
		}
		
		

		// 已经有小数点了
		if (hasDecimalPoint) {
			
			// 小数部分达到最大位数
			if (decimalLength == decimalDigits) {
				return;
			}

			String nextDecimal = cipher.appendDigit(decimalBuffer.toString(), input, key);
			// A null result from the cipher rejects the digit and leaves the count unchanged.
			if (nextDecimal != null) {
				decimalBuffer = new StringBuffer(nextDecimal);
				decimalLength++;
			}
		} else {
			// 整数部分达到最大位数
			if (integerLength == maxLength) {
				return;
			}

			// 以0开头
			if (integerLength == 1 && leadingZero) {
				return;
			}

			// 如果长度为0，并且输入为0，设置为以0开头
			if (integerLength == 0) {
				if (input.equals("0")) {
					leadingZero = true;
				} else {
					leadingZero = false;
				}
			}
			
			String nextInteger = cipher.appendDigit(integerBuffer.toString(), input, key);
			if (nextInteger != null) {
				integerBuffer = new StringBuffer(nextInteger);
				integerLength++;
			}
		}
	}

	@Override
	public void setInputText(String input, int maxByteLen) {
		
		// Rejected input leaves the current content and key untouched, because the reset happens
		// only after validation.
		if (input.length() > maxByteLen) return;
		
		String[] parts = input.split("\\.");
		
		if (parts.length < 2) {
			if (!ValidateTools.isNumOnly(parts[0])) {
				return;
			}
			key = cipher.newKey();
			hasDecimalPoint = false;
			integerBuffer = new StringBuffer();
			integerLength = 0;
			decimalBuffer = new StringBuffer();
			decimalLength = 0;
			
			// Replays each digit through input so the same limits apply, e.g. "007" loads as "0".
			for (int i = 0; i < parts[0].length(); i++) {
				
				String ch = "" + parts[0].charAt(i);
				
				this.input(ch);
			}
		} else {
			
			if (!ValidateTools.isNumOnly(parts[0])) {
				return;
			}
			if (!ValidateTools.isNumOnly(parts[1])) {
				return;
			}
			key = cipher.newKey();
			hasDecimalPoint = false;
			integerBuffer = new StringBuffer();
			integerLength = 0;
			decimalBuffer = new StringBuffer();
			decimalLength = 0;
			
			// Replays the whole text including the point, so with two decimal places "1.234" loads
			// as 1.23.
			for (int i = 0; i < input.length(); i++) {
				
				String ch = "" + input.charAt(i);
				
				this.input(ch);
			}
		}
	}

	@Override
	public int getInputLength() {
		
		if (hasDecimalPoint) {
			// The point counts as one character, e.g. 12.5 gives 2 + 1 + 1 = 4.
			return integerLength + decimalLength + 1;
		} else {
			return integerLength;
		}
	}

	@Override
	public void deleteLast() {
		
		// A trailing point with no decimals is removed first, e.g. "12." becomes "12".
		if (hasDecimalPoint && decimalLength == 0) {
			
			hasDecimalPoint = false;
			
			return;
		}

		// With no integer digits there is nothing to delete.
		if (integerLength <= 0) return;
		
		// 有小数点
		if (hasDecimalPoint) {

			String deleted = cipher.removeLast(decimalBuffer.toString(), key);
			if (deleted != null) {
				decimalBuffer = new StringBuffer(deleted);
				decimalLength--;
			}
		} else {
			
			String deleted = cipher.removeLast(integerBuffer.toString(), key);
			if (deleted != null) {
				integerBuffer = new StringBuffer(deleted);
				integerLength--;
			}
			// Clearing the flag once the integer part is empty lets the next first digit set it
			// afresh.
			if (integerLength == 0) {
				leadingZero = false;
			}
		}
	}
}
