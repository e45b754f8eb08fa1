/*
 * Holds the app's Chinese user-facing text as public static String fields, which view-building
 * code such as CardInfoLayout reads directly for labels and hints. The fields are not final, so
 * any code can reassign one at run time; views built afterward pick up the new value, while views
 * already built keep the text they were given. Several entries hold the same text, such as
 * verifying and checking or maintenance and underMaintenance, yet remain separate fields, so
 * changing one leaves the other as it was. Entries containing % are templates for String.format,
 * not text to show as it stands.
 */
package com.zenbevio.secure.card;

/**
 * Numbered placeholders are filled by position: String.format(installmentPerPeriod, "100", "12")
 * puts 100 in the per-period amount and 12 in the period count, and idLastDigitsPrompt needs four
 * arguments. supportedBanksCount uses a plain %s, which takes the next argument in order. Passing
 * too few arguments makes String.format throw MissingFormatArgumentException, and any literal
 * percent sign added to a template would have to be written as %%. The class is final and every
 * member is static, so it is used by name and cannot be extended.
 */
public final class StringRes {

	/**
	 * 拨打客服热线
	 */
	public static String callHotline = "拨打客服热线";

	/**
	 * 设置
	 */
	public static String settings = "设置";

	/**
	 * 取消
	 */
	public static String cancel = "取消";

	/**
	 * 为了您的支付安全，请设置手势码！
	 */
	public static String setGesturePrompt = "为了您的支付安全，请设置手势码！";

	/**
	 * 请选择银行卡类型
	 */
	public static String selectCardType = "请选择银行卡类型";

	/**
	 * 验证码已发送至您手机%1$s
	 */
	public static String smsCodeSent = "验证码已发送至您手机%1$s";

	/**
	 * 确认
	 */
	public static String confirm = "确认";

	/**
	 * 用户支付服务协议
	 */
	public static String userPayAgreement = "用户支付服务协议";

	/**
	 * CVV2
	 */
	public static String cvv2Label = "CVV2";

	/**
	 * 我的银行卡
	 */
	public static String myBankCards = "我的银行卡";

	/**
	 * 请输入卡背面三位
	 */
	public static String cvv2Hint = "请输入卡背面三位";

	/**
	 * 持卡人说明
	 */
	public static String cardholderHelpTitle = "持卡人说明";

	/**
	 * 有效期
	 */
	public static String expiryLabel = "有效期";

	/**
	 * 付款确认
	 */
	public static String paymentConfirm = "付款确认";

	/**
	 * %1$s月/%2$s年
	 */
	public static String expiryFormat = "%1$s月/%2$s年";

	/**
	 * 预授权
	 */
	public static String preAuth = "预授权";

	/**
	 * %s月
	 */
	public static String monthFormat = "%s月";

	/**
	 * 解绑
	 */
	public static String unbind = "解绑";

	/**
	 * 请选择日期
	 */
	public static String selectDate = "请选择日期";

	/**
	 * 解绑中...
	 */
	public static String unbinding = "解绑中...";

	/**
	 * 提示
	 */
	public static String notice = "提示";

	/**
	 * 确认解绑此卡?
	 */
	public static String confirmUnbind = "确认解绑此卡?";

	/**
	 * 为了您的账户资金安全，只能绑定持卡人本人的银行卡。
	 * 获取更多帮助，可致电客服
	 * %1$s
	 */
	public static String cardholderHelpText = "为了您的账户资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助，可致电客服\n%1$s";

	/**
	 * 银行卡支付
	 */
	public static String bankCardPay = "银行卡支付";

	/**
	 * 请输入正确的银行卡号
	 */
	public static String invalidCardNumber = "请输入正确的银行卡号";

	/**
	 * 银行卡绑定
	 */
	public static String bankCardBind = "银行卡绑定";

	/**
	 * 请输入正确的卡背面三位
	 */
	public static String invalidCvv2 = "请输入正确的卡背面三位";

	/**
	 * 认证支付
	 */
	public static String verifiedPay = "认证支付";

	/**
	 * 请输入正确的身份证号
	 */
	public static String invalidIdNumber = "请输入正确的身份证号";

	/**
	 * 分期付
	 */
	public static String installmentPay = "分期付";

	/**
	 * 请输入正确的手机号码
	 */
	public static String invalidPhone = "请输入正确的手机号码";

	/**
	 * 基金支付
	 */
	public static String fundPay = "基金支付";

	/**
	 * 请输入正确的短信验证码
	 */
	public static String invalidSmsCode = "请输入正确的短信验证码";

	/**
	 * 银行卡预授权
	 */
	public static String bankCardPreAuth = "银行卡预授权";

	/**
	 * 请输入正确的姓名
	 */
	public static String invalidCardholderName = "请输入正确的姓名";

	/**
	 * 随心付
	 */
	public static String easyPay = "随心付";

	/**
	 * 正在支付,是否中止支付?
	 */
	public static String abortPayPrompt = "正在支付,是否中止支付?";

	/**
	 * 校验中...
	 */
	public static String verifying = "校验中...";

	/**
	 * 支付金额: %1$s
	 */
	public static String payAmountFormat = "支付金额: %1$s";

	/**
	 * 选择付款方式
	 */
	public static String selectPayMethod = "选择付款方式";

	/**
	 * 请输入身份证后四位
	 */
	public static String idLastFourHint = "请输入身份证后四位";

	/**
	 * 支持银行%s家>>
	 */
	public static String supportedBanksCount = "支持银行%s家>>";

	/**
	 * 下一步
	 */
	public static String nextStep = "下一步";

	/**
	 * 支持银行
	 */
	public static String supportedBanks = "支持银行";

	/**
	 * 确认支付
	 */
	public static String confirmPay = "确认支付";

	/**
	 * 商户名称：
	 */
	public static String merchantNameLabel = "商户名称：";

	/**
	 * 确认绑卡
	 */
	public static String confirmBind = "确认绑卡";

	/**
	 * 商品名称：
	 */
	public static String productNameLabel = "商品名称：";

	/**
	 * 确定
	 */
	public static String ok = "确定";

	/**
	 * 身份信息
	 */
	public static String identityInfo = "身份信息";

	/**
	 * 请输入手势密码
	 */
	public static String enterGesture = "请输入手势密码";

	/**
	 * 银行卡信息
	 */
	public static String bankCardInfo = "银行卡信息";

	/**
	 * 同意《服务协议》
	 */
	public static String agreeServiceAgreement = "同意《服务协议》";

	/**
	 * 请再次绘制解锁图案
	 */
	public static String drawPatternAgain = "请再次绘制解锁图案";

	/**
	 * 持卡人姓名
	 */
	public static String cardholderNameTitle = "持卡人姓名";

	/**
	 * 同意《支付服务协议》
	 */
	public static String agreePayAgreement = "同意《支付服务协议》";

	/**
	 * 与上次输入不一致,请重新输入!
	 */
	public static String patternMismatch = "与上次输入不一致,请重新输入!";

	/**
	 * 证件类型
	 */
	public static String idTypeLabel = "证件类型";

	/**
	 * 服务协议
	 */
	public static String serviceAgreement = "服务协议";

	/**
	 * 忘记手势密码？
	 */
	public static String forgotGesture = "忘记手势密码？";

	/**
	 * 证件号码
	 */
	public static String idNumberLabel = "证件号码";

	/**
	 * 支付服务协议
	 */
	public static String payAgreement = "支付服务协议";

	/**
	 * 绘制解锁图案
	 */
	public static String drawPattern = "绘制解锁图案";

	/**
	 * 卡信息
	 */
	public static String cardInfo = "卡信息";

	/**
	 * 验证码
	 */
	public static String smsCodeLabel = "验证码";

	/**
	 * 密码太短,最少四位，请重新输入
	 */
	public static String patternTooShort = "密码太短,最少四位，请重新输入";

	/**
	 * 分期信息：
	 */
	public static String installmentInfoLabel = "分期信息：";

	/**
	 * 请输入6位短信验证码
	 */
	public static String smsCodeSixDigitHint = "请输入6位短信验证码";

	/**
	 * 重新输入
	 */
	public static String reenter = "重新输入";

	/**
	 * 加载中...
	 */
	public static String loading = "加载中...";

	/**
	 * %1$s秒
	 */
	public static String secondsFormat = "%1$s秒";

	/**
	 * 更换手机号
	 */
	public static String changePhone = "更换手机号";

	/**
	 * 请完善%1$s信息
	 */
	public static String completeInfoFormat = "请完善%1$s信息";

	/**
	 * 请输入短信验证码
	 */
	public static String smsCodeHint = "请输入短信验证码";

	/**
	 * 分期详情
	 */
	public static String installmentDetail = "分期详情";

	/**
	 * 查看帮助 >>
	 */
	public static String viewHelp = "查看帮助 >>";

	/**
	 * 请输入%1$s%2$s尾号%3$s所登记的身份证后%4$s位。
	 */
	public static String idLastDigitsPrompt = "请输入%1$s%2$s尾号%3$s所登记的身份证后%4$s位。";

	/**
	 * 详情
	 */
	public static String details = "详情";

	/**
	 * 正在绑卡,是否中止绑卡?
	 */
	public static String abortBindPrompt = "正在绑卡,是否中止绑卡?";

	/**
	 * 校验中...
	 */
	public static String checking = "校验中...";

	/**
	 * 每期%1$s元×%2$s期
	 */
	public static String installmentPerPeriod = "每期%1$s元×%2$s期";

	/**
	 * 该卡暂不支持
	 */
	public static String cardNotSupported = "该卡暂不支持";

	/**
	 * 信用卡
	 */
	public static String creditCard = "信用卡";

	/**
	 * 分%1$s期，首期%2$s元
	 */
	public static String installmentSummary = "分%1$s期，首期%2$s元";

	/**
	 * 证件类型
	 */
	public static String idType = "证件类型";

	/**
	 * 借记卡
	 */
	public static String debitCard = "借记卡";

	/**
	 * 设置手势密码
	 */
	public static String setGesture = "设置手势密码";

	/**
	 * 有效期说明
	 */
	public static String expiryHelpTitle = "有效期说明";

	/**
	 * 身份证
	 */
	public static String idCardLabel = "身份证";

	/**
	 * 重新支付
	 */
	public static String payAgain = "重新支付";

	/**
	 * CVV2说明
	 */
	public static String cvv2HelpTitle = "CVV2说明";

	/**
	 * 请输入持卡人证件证号
	 */
	public static String idCardHint = "请输入持卡人证件证号";

	/**
	 * 支付失败！
	 */
	public static String payFailed = "支付失败！";

	/**
	 * 有效期是打印在信用卡正面卡号下方，形如MM/YY的一串数字。
	 * 获取更多帮助，可致电客服
	 * %1$s
	 */
	public static String expiryHelpText = "有效期是打印在信用卡正面卡号下方，形如MM/YY的一串数字。\n获取更多帮助，可致电客服\n%1$s";

	/**
	 * %1$s%2$s (尾号%3$s)
	 */
	public static String cardSummaryFormat = "%1$s%2$s (尾号%3$s)";

	/**
	 * 预授权失败！
	 */
	public static String preAuthFailed = "预授权失败！";

	/**
	 * CVV2是打印在信用卡背面一串数字的后三位。
	 * 获取更多帮助，可致电客服
	 * %1$s
	 */
	public static String cvv2HelpText = "CVV2是打印在信用卡背面一串数字的后三位。\n获取更多帮助，可致电客服\n%1$s";

	/**
	 * 姓名
	 */
	public static String cardholderNameLabel = "姓名";

	/**
	 * 交易处理中...
	 */
	public static String processing = "交易处理中...";

	/**
	 * 请选择对此银行卡的操作
	 */
	public static String selectCardAction = "请选择对此银行卡的操作";

	/**
	 * 请输入持卡人姓名
	 */
	public static String cardholderNameHint = "请输入持卡人姓名";

	/**
	 * 支付初始化...
	 */
	public static String payInitializing = "支付初始化...";

	/**
	 * 更换手机号成功，输入支付短信验证码完成支付
	 */
	public static String phoneChangedPrompt = "更换手机号成功，输入支付短信验证码完成支付";

	/**
	 * 卡号
	 */
	public static String cardNumberLabel = "卡号";

	/**
	 * 支付中...
	 */
	public static String paying = "支付中...";

	/**
	 * 请输入银行卡号
	 */
	public static String cardNumberHint = "请输入银行卡号";

	/**
	 * 本次交易需要短信确认，验证码已发送至您手机%1$s
	 */
	public static String smsConfirmSent = "本次交易需要短信确认，验证码已发送至您手机%1$s";

	/**
	 * 选择银行卡
	 */
	public static String selectBankCard = "选择银行卡";

	/**
	 * 验证码已发送至您手机%1$s
	 */
	public static String smsCodeSentTo = "验证码已发送至您手机%1$s";

	/**
	 * 选择其他银行卡
	 */
	public static String selectOtherCard = "选择其他银行卡";

	/**
	 * 手机号
	 */
	public static String phoneLabel = "手机号";

	/**
	 * 维护中
	 */
	public static String underMaintenance = "维护中";

	/**
	 * 请输入银行预留手机号
	 */
	public static String reservedPhoneHint = "请输入银行预留手机号";

	/**
	 * 已过期
	 */
	public static String expired = "已过期";

	/**
	 * ￥
	 */
	public static String yuanSymbol = "￥";

	/**
	 * 维护中
	 */
	public static String maintenance = "维护中";

	/**
	 * 元
	 */
	public static String yuan = "元";

	/**
	 * 尾号%1$s
	 */
	public static String tailNumberFormat = "尾号%1$s";

	/**
	 * 设置中...
	 */
	public static String settingUp = "设置中...";

	/**
	 * 获取验证码
	 */
	public static String getSmsCode = "获取验证码";

	/**
	 * 设置手势码成功！
	 */
	public static String gestureSetSuccess = "设置手势码成功！";

	/**
	 * 未查询到该卡信息
	 */
	public static String bankInfoNotFound = "未查询到该卡信息";

	/**
	 * 绑卡中...
	 */
	public static String bindingCard = "绑卡中...";

	/**
	 * 申购金额：
	 */
	public static String fundAmountLabel = "申购金额：";

	/**
	 * 关闭
	 */
	public static String close = "关闭";

	/**
	 * 预授权金额: %1$s
	 */
	public static String preAuthAmountFormat = "预授权金额: %1$s";

	/**
	 * 使用新卡支付
	 */
	public static String useNewCard = "使用新卡支付";

	/**
	 * 交易失败
	 */
	public static String tradeFailed = "交易失败";

	/**
	 * 返回
	 */
	public static String back = "返回";
}
