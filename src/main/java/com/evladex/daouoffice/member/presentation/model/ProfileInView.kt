/*
 * Holds one member's profile for display, pairing most fields with an exposure flag that says
 * whether the screen may show that value. Derived properties turn raw values into display text:
 * department names are joined one per line, blank values become a dash, and date-time strings are
 * cut to their date part. The companion builds a placeholder profile with a zero id and empty
 * strings.
 */
package com.evladex.daouoffice.member.presentation.model

import com.evladex.daouoffice.member.constant.TimelineDaySimpleType

/**
 * Only favorite is a var, so it can change on an existing instance while every other field stays
 * fixed.
 */
data class ProfileInView(
    val id: Long,
    val name: String,
    val email: String = "",
    val emailExposure: Boolean = false,
    val thumbnail: String,
    val position: String = "",
    val repTel: String? = "",
    // 회사 전화번호 표시 여부
    val repTelExposure: Boolean = false,
    val grade: String? = "",
    // 직책
    val gradeExposure: Boolean = false,
    // 직위
    val positionExposure: Boolean = false,
    val mobileNo: String = "",
    // 휴대 전화번호 표시 여부
    val mobileNoExposure: Boolean = false,
    // 직통전화
    val directTel: String = "",
    val directTelExposure: Boolean = false,
    // FAX
    val fax: String = "",
    val faxExposure: Boolean = false,
    var favorite: Boolean,
    val deptInfo: List<Pair<String, String>>?,
    val dutyExposure: Boolean = false,
    val companyName: String,
    val job: String = "",
    // 담당업무
    val jobExposure: Boolean = false,
    val selfInfo: String = "",
    // 자기소개
    val selfInfoExposure: Boolean = false,
    val employeeNumber: String = "",
    // 사번
    val employeeNumberExposure: Boolean = false,
    // 웹사이트
    val homePage: String = "",
    val homePageExposure: Boolean = false,
    // 메신저
    val messanger: String = "",
    val messangerExposure: Boolean = false,
    // 메모
    val memo: String = "",
    val memoExposure: Boolean = false,
    val address: String = "",
    val addressExposure: Boolean = false,
    val location: String = "",
    val locationExposure: Boolean = false,
    // 생일
    val birthday: String = "",
    val birthdayExposure: Boolean = false,
    val anniversary: String = "",
    val anniversaryExposure: Boolean = false,
    // 조직도 채팅 사용 여부
    val useChatModule: Boolean = true,
    // 연락처 카드 선언 상태
    val workingStatus : TimelineDaySimpleType? = null,
    // 연락처 카드 선언 세부내용
    val workingStatusDetail : String = "",
    // 연락처 카드 선언 시간
    val workingDate : String = ""
) {

    // Joins the second element of each department pair, one per line. For example,
    // [("a","Sales"),("b","HR")] gives "Sales\nHR", and a null or empty list gives "".
    val deptString: String
        get() {
            val sb = StringBuilder()
            deptInfo?.forEach {
                // Checking for an empty builder keeps a newline from appearing before the first
                // name.
                if (sb.isEmpty()) {
                    sb.append(it.second)
                } else {
                    sb.append("\n${it.second}")
                }
            }
            return sb.toString()
        }

    // Looks only at the flags and not at whether the numbers exist, so use it together with
    // existCallInfo.
    fun callEventExposure() = mobileNoExposure || directTelExposure

    fun existCallInfo() = mobileNo.isNotEmpty() || directTel.isNotEmpty()

    fun existEmail() = email.isNotEmpty()

    fun existMobileNo() = mobileNo.isNotEmpty()

    // Null, empty or whitespace-only input is shown as "-".
    fun getLabel(value: String?): String {
        return value.orEmpty().ifBlank {
            "-"
        }
    }

    val birthdayLabel: String
        get() = birthday.ifBlank {
            "-"
        }.let {
            // Keeps the text before the first "T", so "1990-05-01T00:00:00" becomes "1990-05-01".
            // A dash has no "T" and passes through unchanged.
            if (it.contains("T")) {
                it.split("T")[0]
            } else {
                it
            }
        }

    val anniversaryLabel: String
        get() = anniversary.ifBlank {
            "-"
        }.let {
            // Trims the date the same way as birthdayLabel.
            if (it.contains("T")) {
                it.split("T")[0]
            } else {
                it
            }
        }

    companion object {
        fun createEmpty(): ProfileInView {
            return ProfileInView(
                id = 0L,
                name = "",
                thumbnail = "",
                favorite = false,
                deptInfo = emptyList(),
                companyName = ""
            )
        }
    }
}
