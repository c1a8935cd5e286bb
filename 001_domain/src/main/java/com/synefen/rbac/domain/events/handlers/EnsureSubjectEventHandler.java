package com.synefen.rbac.domain.events.handlers;

import com.synefen.Infrastructures.TenantContext;
import com.synefen.Infrastructures.events.handlers.DomainEventHandlerAbstract;
import com.synefen.rbac.domain.entities.SubjectEntity;
import com.synefen.rbac.domain.events.EnsureSubjectEvent;
import com.synefen.rbac.domain.repositories.SubjectRepository;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 保证主题Entity事件处理
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.events.handlers.EnsureSubjectEventHandler
 */
@Component
public class EnsureSubjectEventHandler extends DomainEventHandlerAbstract<EnsureSubjectEvent> {
    /**
     * 主题仓储服务
     */
    private final SubjectRepository subjectRepository;

    /**
     * EnsureSubjectEventHandler初始化
     * @param subjectRepository  主题Entity仓储服务
     */
    public EnsureSubjectEventHandler(SubjectRepository subjectRepository) {
        // Spring supplies the repository through this constructor because the handler is
        // registered as a component.
        this.subjectRepository = subjectRepository;
    }

    /**
     * Called for each EnsureSubjectEvent this handler receives: finds the subject by its referenced
     * id, creates it when absent, and leaves it in the tenant context keyed by the event.
     */
    @Override
    protected void execute(EnsureSubjectEvent event) {
        SubjectEntity subject = subjectRepository.getByReferencedId(event.getReferencedId())
                .orElseGet(() -> subjectRepository.save(SubjectEntity.create(event.getName(), event.getReferencedId())));
        TenantContext.getInstance().put(event, subject);
    }
}
