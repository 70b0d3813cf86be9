package app.member.selection2

import app.viewmodel2.MemberSyncViewModel
import member.repository.MemberRepository

/**
 * The view model of one tab of the mail picker (receivers, references, hidden references).
 */
class SelectionDefaultFragment(memberRepository: MemberRepository) : MemberSyncViewModel(memberRepository)
